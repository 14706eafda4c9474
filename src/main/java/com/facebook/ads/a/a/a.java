/*
 * Abstract base with two abstract hooks and a helper that reads the native_click_report_url query
 * parameter of a link and, when aw.a returns false for it, executes an as task with that URL and
 * calls aa.a with a message.
 */
package com.facebook.ads.a.a;

import android.content.Context;
import android.net.Uri;

import com.facebook.ads.a.aa;
import com.facebook.ads.a.as;
import com.facebook.ads.a.aw;

import java.util.Map;

public abstract class a
{

    public a()
    {
    }

    public abstract com.facebook.ads.a.b.a a();

    public abstract void a(Map map);

    protected void a(Context context, Uri link)
    {
        String reportUrl = link.getQueryParameter("native_click_report_url");
        if (!aw.a(reportUrl))
        {
            new as().execute(reportUrl);
            aa.a(context, "Click logged");
        }
    }
}
