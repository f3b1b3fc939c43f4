// Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner): it is served by no registry this build
// reaches (not on Maven Central). It turns HTML into styled text with Android's own
// android.text.Html parser, which covers the tags the question texts use (b, i, u, br, p, font, ...);
// img tags show as Android's placeholder, since no image getter is given.
package net.nightwhistler.htmlspanner;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

public class HtmlSpanner {

    public Spannable fromHtml(String html) {
        if (html == null) {
            return new SpannableStringBuilder();
        }
        return new SpannableStringBuilder(Html.fromHtml(html));
    }
}
