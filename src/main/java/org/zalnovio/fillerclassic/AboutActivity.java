/*
 * Shows the about screen: a title with the installed version name, HTML about text in a monospace
 * asset font with the current year filled in and tappable links, and two buttons that open the
 * rating dialog and the more-games page.
 */
package org.zalnovio.fillerclassic;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import org.zalnovio.xbalib.AppUtils;

public class AboutActivity extends Activity
{
    /**
     * Passed to the rating dialog on each Rate press; it is static and null until code outside
     * this class assigns it.
     */
    public static AppUtils.PageOpenedListener sRatingDialogListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about);

        TextView textView = findViewById(R.id.about_content);

        TextView textViewTitleFull = findViewById(R.id.about_title_full);
        String versionName;
        try
        {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            //Impossible
            versionName = "1.0";
        }
        textViewTitleFull.setText(String.format(getString(R.string.about_title_full), versionName));

        Typeface mono =  Typeface.createFromAsset(this.getAssets(),"monof55.ttf");
        textView.setTypeface(mono);
        // The year fills the about_text format string before HTML parsing, so that string's
        // specifier must accept an int.
        textView.setText(Html.fromHtml(String.format(getString(R.string.about_text),
                                                            Calendar.getInstance().get(Calendar.YEAR))));
        // Needed for links inside the parsed HTML to respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        final Button buttonRate = findViewById(R.id.button_rate);
        buttonRate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AppUtils.showRatingDialog(AboutActivity.this, sRatingDialogListener, R.style.AppCompatAlertDialogStyle, R.string.rate, R.string.rating_new, R.string.rating_old, BuildConfig.RATE_URL_PREFIX);
            }
        });
        final Button buttonMore = findViewById(R.id.button_more_games);
        buttonMore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AppUtils.openUrl(AboutActivity.this, BuildConfig.ZALNOVIO_PAGE);
            }
        });
    }
}
