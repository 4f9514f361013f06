/*
 * Shows either all provinces or one province's cities in a single RecyclerView, fed by a
 * CitySelectVewModel shared through the host activity. initView has to run before initData,
 * because it injects provinceName and finds the RecyclerView that initData configures. initData
 * starts the province load, observes the province list and a keyword, and wires row taps to
 * setIndexTitles. A province tap reports one name, and a city tap reports the province and the
 * city.
 */
package com.cmic.cmlife.ui.city;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cmic.cmlife.common.fragment.BaseFragment;
import com.cmic.cmlife.model.city.City;
import com.cmic.cmlife.model.city.Province;
import com.cmic.cmlife.ui.city.adapter.CityListAdapter;
import com.cmic.cmlife.ui.city.adapter.ProvinceListAdapter;
import com.cmic.cmlife.viewmodel.city.CitySelectViewModel;
import com.cylalix.wicity.china.R;

import java.util.List;

import router.Router;

@Route(path = "/city/CitySelectorListFragment")
public class CitySelectorListFragment extends BaseFragment {
    @Autowired(name = "provinceName")
    public String provinceName;
    private RecyclerView recyclerView;
    private CitySelectViewModel viewModel;
    private List<Province> provinces;

    /**
     * Builds the fragment through the route declared on this class, so the name arrives as the
     * "provinceName" argument that initView injects; a null or empty name makes it list provinces.
     */
    public static CitySelectorListFragment newInstance(String provinceName) {
        return (CitySelectorListFragment) Router.getInstance().build("/city/CitySelectorListFragment")
                .withString("provinceName", provinceName)
                .navigation();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_city_selector_list;
    }

    @Override
    public void initData() {
        // Scoped to the activity, so sibling fragments in the same activity get this same view
        // model and its LiveData.
        viewModel = ViewModelProviders.of(getActivity()).get(CitySelectViewModel.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ProvinceListAdapter provinceAdapter = new ProvinceListAdapter(R.layout.item_city_list);
        CityListAdapter cityAdapter = new CityListAdapter(R.layout.item_city_list);
        //加载省份列表
        viewModel.loadProvinces();
        //监听省份列表
        viewModel.getProvinces().observe(this, new Observer<List<Province>>() {
            @Override
            public void onChanged(List<Province> list) {
                provinces = list;
                // Empty name lists every province. Otherwise the first province whose name equals
                // provinceName supplies the city rows; if none matches, cityAdapter is attached
                // with whatever data it already had.
                if (TextUtils.isEmpty(provinceName)) {
                    provinceAdapter.X(list);
                    recyclerView.setAdapter(provinceAdapter);
                } else {
                    for (Province province : list) {
                        if (provinceName.equals(province.getName())) {
                            cityAdapter.X(province.getCities());
                            break;
                        }
                    }
                    recyclerView.setAdapter(cityAdapter);
                }
            }
        });

        //监测索引关键字
        viewModel.getKeyword().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s == null) {
                    return;
                }
                //保存要跳转的省份名称
                provinceName = s;
                for (Province province : provinces) {
                    if (s.equals(province.getName())) {
                        cityAdapter.X(province.getCities());
                        //滚动到列表顶部
                        recyclerView.smoothScrollToPosition(0);
                        break;
                    }
                }
            }
        });

        //省份列表条目点击事件监听
        provinceAdapter.Y(new BaseQuickAdapter.g_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                String cityName = provinceAdapter.getData().get(position).getName();
                viewModel.setIndexTitles(new String[]{cityName});
            }
        });

        //城市列表条目点击事件监听
        cityAdapter.Y(new BaseQuickAdapter.g_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                String cityName = ((City) cityAdapter.getData().get(position)).getName();
                // Two titles, the current provinceName first and then the tapped city, for example
                // {provinceName, cityName}.
                viewModel.setIndexTitles(new String[]{provinceName, cityName});
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Fills provinceName from the arguments before initData reads it.
        Router.getInstance().inject(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_city_list);
    }
}
