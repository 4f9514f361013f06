package com.cylalix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.views.ModernTemplateItem;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;

/**
 * MoreServiceActivity's grid of recommended resources: each cell shows the resource's square logo
 * and name, and the "new" mark while an installed light app has a newer version.
 */
public class ResourceGridAdapter extends RowAdapter<ResourceSchema> {

	public ResourceGridAdapter(Context context) {
		super(context, null, R.layout.resource_grid_item);
	}

	@Override
	protected void bind(View row, ResourceSchema resource) {
		((WebImageView) row.findViewById(R.id.appviewicon)).setURLAsync(
				ModernTemplateItem.getLogoUrl(resource, ModernTemplateItem.KEY_CLIENTSQUARELOGO));
		((TextView) row.findViewById(R.id.name)).setText(resource.getResname());
		row.findViewById(R.id.widgetnew_iv).setVisibility(
				JumpUtils.isWidgetUpdate(context, resource) ? View.VISIBLE : View.GONE);
	}
}
