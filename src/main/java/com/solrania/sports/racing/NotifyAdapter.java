package com.solrania.sports.racing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.model.DeviceInfo;
import com.solrania.sports.utils.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 通知列表: type 0 好友请求（接受），type 1 竞赛邀请（加入）
 */
public class NotifyAdapter extends BaseAdapter {

	Context context;
	private ArrayList notifies;
	private LayoutInflater inflater;

	public NotifyAdapter(Context context, ArrayList<DeviceInfo> notifies) {
		this.context = context;
		this.notifies = notifies;
		this.inflater = LayoutInflater.from(context);
	}

	public void updateNotifies(ArrayList notifies) {
		this.notifies = notifies;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return notifies.size();
	}

	@Override
	public Object getItem(int position) {
		return notifies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RaceItemHolder holder;
		if (convertView == null) {
			holder = new RaceItemHolder(this);
			convertView = inflater.inflate(R.layout.notify_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.notify_item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.notify_item_name);
			holder.button = (ImageButton) convertView.findViewById(R.id.notify_item_button);
			convertView.setTag(holder);
		} else {
			holder = (RaceItemHolder) convertView.getTag();
		}
		final DeviceInfo item = (DeviceInfo) notifies.get(position);
		ImageLoaderHelper.displayFriendAvatar(item.getHeadUrl(), holder.icon, context);
		if (item.type == 0) {
			holder.name.setText(item.getName() + " 请求加你为好友");
		} else {
			holder.name.setText(item.getName() + " 邀请你加入竞赛 " + item.getRaceName());
		}
		holder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.type == 0) {
					new AcceptFriendTask(NotifyAdapter.this, item).execute();
				} else {
					new JoinRaceTask(NotifyAdapter.this, item).execute();
				}
			}
		});
		return convertView;
	}
}
