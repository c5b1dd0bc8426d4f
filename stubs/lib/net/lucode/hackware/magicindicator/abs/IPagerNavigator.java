// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), served by no registry here:
// what a MagicIndicator forwards the ViewPager's events to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
