package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import androidx.appcompat.widget.ListPopupWindow;

import com.jalrelor.huisanqin.databinding.ItemPopPhoneBinding;

import java.util.List;

/**
 * The numbers a user logged in with before, in the SMS login's drop-down list.
 */
public class PopupClickHandler extends BaseAdapter {
    private final List<String> phones;
    private final ListPopupWindow popupWindow;

    public PopupClickHandler(List<String> phones, ListPopupWindow popupWindow) {
        this.phones = phones;
        this.popupWindow = popupWindow;
    }

    @Override
    public int getCount() {
        return phones == null ? 0 : phones.size();
    }

    @Override
    public String getItem(int position) {
        return phones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemPopPhoneBinding binding = convertView == null
                ? ItemPopPhoneBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                : (ItemPopPhoneBinding) convertView.getTag();
        binding.getRoot().setTag(binding);
        binding.setMobile(getItem(position));
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
