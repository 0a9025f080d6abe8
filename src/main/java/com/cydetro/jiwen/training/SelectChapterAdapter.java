/*
 * Shows a two-level chapter tree with check marks and turns the checked state into a
 * comma-separated selection. The flags live on the SectionBean beans themselves. The constructor
 * sets them from an earlier selection, the group and child click handlers change them and call
 * notifyDataSetChanged to redraw, and getChapterSelectItem reads them. The handlers keep a group's
 * flag in step with its children, and a checked group is then reported by its own id instead of
 * each child's.
 */
package com.cydetro.jiwen.training;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.http.result.tiku.SectionBean;
import com.cydetro.jiwen.training.data.IdNameBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectChapterAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<SectionBean.ChildBeanX> dataList;

    /**
     * Pre-checks rows from selectItem's comma-separated ids, changing the given beans in place,
     * and each piece must parse as an integer. A listed group is checked together with all its
     * children; otherwise each child is checked only if its own id is listed. For example, ids
     * "3,12" check all of group 3, and only child 12 under an unlisted group 5. With a null
     * selectItem the flags stay as they were delivered.
     */
    public SelectChapterAdapter(Context mContext, List<SectionBean.ChildBeanX> dataList, IdNameBean selectItem) {
        this.context = mContext;
        if (selectItem != null) {
            String[] ids = selectItem.getIdStr().split(",");
            Set<Integer> idSet = new HashSet<>();
            for (int i = 0; i < ids.length; i++) {
                idSet.add(Integer.valueOf(ids[i]));
            }
            for (SectionBean.ChildBeanX data : dataList) {
                if (idSet.contains(data.getZsd_id())) {
                    data.setChecked(true);
                    for (SectionBean.ChildBeanX.ChildBean mChildBean : data.getChild()) {
                        mChildBean.setChecked(true);
                    }
                } else {
                    data.setChecked(false);
                    for (SectionBean.ChildBeanX.ChildBean mChildBean : data.getChild()) {
                        if (idSet.contains(mChildBean.getZsd_id())) {
                            mChildBean.setChecked(true);
                        } else {
                            mChildBean.setChecked(false);
                        }
                    }
                }
            }
        }
        // The list is kept by reference, so the activity's dataList and this adapter share the
        // same beans.
        this.dataList = dataList;
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataList.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Reuses convertView's holder when the list recycles a row, then rebinds the title and the
     * check icon from the bean at this position.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter_expand_group, parent, false);
            holder = new GroupViewHolder();
            holder.checkIv = convertView.findViewById(R.id.checkIv);
            holder.titleTv = convertView.findViewById(R.id.titleTv);
            holder.arrowIv = convertView.findViewById(R.id.arrowIv);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        SectionBean.ChildBeanX data = dataList.get(groupPosition);
        holder.titleTv.setText(data.getZsd_name());
        if (data.isChecked()) {
            holder.checkIv.setImageResource(R.mipmap.iv_theme_check_selected);
        } else {
            holder.checkIv.setImageResource(R.mipmap.iv_theme_check_normal);
        }
        // A new listener is set on every bind so that it captures the bean now shown in this
        // recycled row. Toggling a group pushes the same state to all its children; checking a
        // group with 4 children checks all 4.
        holder.checkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check;
                if (data.isChecked()) {
                    data.setChecked(false);
                    check = false;
                } else {
                    data.setChecked(true);
                    check = true;
                }
                for (SectionBean.ChildBeanX.ChildBean mChildBean : data.getChild()) {
                    mChildBean.setChecked(check);
                }
                // Redraws every row so the child icons under this group match their new flags.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter_expand_child, parent, false);
            holder = new ChildViewHolder();
            holder.childCheckIv = convertView.findViewById(R.id.childCheckIv);
            holder.contentTv = convertView.findViewById(R.id.contentTv);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        SectionBean.ChildBeanX.ChildBean data = dataList.get(groupPosition).getChild().get(childPosition);
        holder.contentTv.setText(data.getZsd_name());
        if (data.isChecked()) {
            holder.childCheckIv.setImageResource(R.mipmap.iv_theme_check_selected);
        } else {
            holder.childCheckIv.setImageResource(R.mipmap.iv_theme_check_normal);
        }
        // The whole child row is the click target, not just its icon.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isChecked()) {
                    data.setChecked(false);
                } else {
                    data.setChecked(true);
                }
                // Counts checked children from the start and stops at the first unchecked one, so
                // the count equals the child total only when every child is checked. With children
                // checked, unchecked, checked, the loop stops at 1 and the group ends up
                // unchecked.
                int selectCount = 0;
                for (SectionBean.ChildBeanX.ChildBean mChildBean : dataList.get(groupPosition).getChild()) {
                    if (mChildBean.isChecked()) {
                        selectCount++;
                    } else {
                        break;
                    }
                }
                // This keeps a group's flag true exactly when all its children are checked, which
                // is what lets getChapterSelectItem report the group in their place.
                if (selectCount == dataList.get(groupPosition).getChild().size()) {
                    dataList.get(groupPosition).setChecked(true);
                } else {
                    dataList.get(groupPosition).setChecked(false);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Builds matching id and name lists from the flags: a checked group adds its own id and name,
     * and otherwise each checked child adds its own. Checked group 5 "A" plus child 9 "B" under an
     * unchecked group give idStr "5,9" and name "A,B". With nothing checked, both strings are
     * empty.
     */
    public IdNameBean getChapterSelectItem() {
        StringBuilder selectStr = new StringBuilder();
        StringBuilder selectName = new StringBuilder();
        for (SectionBean.ChildBeanX data : dataList) {
            if (data.isChecked()) {
                selectStr.append("" + data.getZsd_id());
                selectStr.append(",");
                selectName.append(data.getZsd_name());
                selectName.append(",");
            } else {
                for (SectionBean.ChildBeanX.ChildBean mChildBean : data.getChild()) {
                    if (mChildBean.isChecked()) {
                        selectStr.append("" + mChildBean.getZsd_id());
                        selectStr.append(",");
                        selectName.append(mChildBean.getZsd_name());
                        selectName.append(",");
                    }
                }
            }
        }
        // Removes the comma added after the last entry, and is skipped when nothing was appended.
        if (selectStr.length() > 0) {
            selectStr.deleteCharAt(selectStr.length() - 1);
        }
        if (selectName.length() > 0) {
            selectName.deleteCharAt(selectName.length() - 1);
        }
        IdNameBean idNameBean = new IdNameBean();
        idNameBean.setIdStr(selectStr.toString());
        idNameBean.setName(selectName.toString());
        return idNameBean;
    }

    static class GroupViewHolder {
        ImageView checkIv, arrowIv;
        TextView titleTv;
    }

    static class ChildViewHolder {
        ImageView childCheckIv;
        TextView contentTv;
    }
}
