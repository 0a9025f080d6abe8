// Stand-in for MagicIndicator (buildins.commonnavigator.abs.IPagerTitleView): a title that reacts
// to being selected and to the pager moving towards (enter) or away from (leave) its page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
