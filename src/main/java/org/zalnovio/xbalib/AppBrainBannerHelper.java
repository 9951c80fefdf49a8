package org.zalnovio.xbalib;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appbrain.b_2;
import com.appbrain.f_2;
import com.appbrain.g_2;
import com.appbrain.i;
import com.appbrain.j;
import com.appbrain.k;

public class AppBrainBannerHelper implements i, k {

    protected Activity activity;
    protected ViewGroup container;
    protected OnAdClickListener clickListener;

    private final int gravity;
    protected g_2 banner = null;
    private boolean clicked;


    public AppBrainBannerHelper(Activity activity, ViewGroup layout, int gravity
            , OnAdClickListener clickListener) {
        this.activity = activity;
        this.container = layout;
        this.gravity = gravity;
        this.clickListener = clickListener;

        // Must run before setBannerVisible, whose runnable dereferences banner.
        addBanner(layout);

        clicked = false;
        setBannerVisible(false);
    }

    private void addBanner(ViewGroup layout) {
        if (banner == null) {
            banner = new g_2(activity);
            banner.setBannerListener(this);

            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            int screenWidthPixels = metrics.widthPixels;
            int bannerWidthPixels = screenWidthPixels / 2;
            int heightPixels = metrics.heightPixels;
            // On screens taller than 600 px the height keeps a 320:40 ratio to the half-screen
            // width; e.g. 1080x1920 gives 540 wide, 540/320*40 = 67.5, so 67 high. Otherwise it is
            // a fixed 60 px.
            int bannerHeightPixels = heightPixels > 600 ? (int) (bannerWidthPixels / 320.0 * 40) : 60;

            banner.setLayoutParams(new FrameLayout.LayoutParams(bannerWidthPixels, bannerHeightPixels, gravity));

            layout.addView(banner);
        }

    }

    public static void initAppBrain(Activity activity) {
        // Initialize AppBrain as soon as possible
        f_2.a(activity);
    }

    @Override
    public void b() {
        // Set first so later setBannerVisible(true), c and showBanner do nothing.
        clicked = true;
        banner.setBannerListener(null);
        banner.setVisibility(View.GONE);

        clickListener.onAdClick();
    }

    @Override
    public void c(boolean cached) {
        // Only the first cached result is treated as a click, so the listener fires once.
        if (cached && !clicked) {
            clicked = true;
            setBannerVisible(false);

            clickListener.onAdClick();
        }
    }

    public void destroyBanner() {
        // Only detaches the listener; the view stays in the container.
        if (banner != null)
            banner.setBannerListener(null);
    }

    public void setBannerVisible(final boolean visible) {
        // After a click the banner stays hidden for good; hiding is still allowed.
        if( (clicked == true) && (visible == true) )
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                banner.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }


    public boolean showBanner() {
        // After a click, true is returned without a new request.
        if (clicked) return true;

        return j.f()
                .j(b_2.m)
                .m(this)
                .o(activity);
    }

    @Override
    public void a() {

    }

    @Override
    public void d(k.a_2 adError) {

    }

    @Override
    public void e() {

    }

    @Override
    public void f(boolean adAvailable) {

    }

    public interface OnAdClickListener {
        void onAdClick();
    }

}
