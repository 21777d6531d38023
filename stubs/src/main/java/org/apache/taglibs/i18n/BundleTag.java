// Stand-in for the Jakarta i18n taglib (org.apache.taglibs.i18n), which no registry serves: only the members the web client's pages call.
package org.apache.taglibs.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * {@code <i18n:bundle baseName=".." locale=".."/>}: loads the resource bundle and makes it
 * the page's bundle, which later {@code <i18n:message>} tags of the same page read.
 */
public class BundleTag extends TagSupport {
    private static final long serialVersionUID = 1L;

    /** The page attribute that holds the page's current bundle. */
    static final String PAGE_BUNDLE_ATTRIBUTE = BundleTag.class.getName() + ".bundle";

    /** The page attribute that holds the locale the page's current bundle was loaded for. */
    static final String PAGE_LOCALE_ATTRIBUTE = BundleTag.class.getName() + ".locale";

    private String baseName;
    private Locale locale;
    private ResourceBundle bundle;

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /** The bundle this tag loaded; null before doStartTag. */
    public ResourceBundle getBundle() {
        return bundle;
    }

    public int doStartTag() throws JspException {
        Locale loc = locale;
        if (loc == null)
            loc = pageContext.getRequest().getLocale();
        if (loc == null)
            loc = Locale.getDefault();
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            bundle = loader == null ? ResourceBundle.getBundle(baseName, loc)
                                    : ResourceBundle.getBundle(baseName, loc, loader);
        } catch (MissingResourceException e) {
            throw new JspTagException("i18n:bundle: no resource bundle " + baseName + " for locale " + loc);
        }
        pageContext.setAttribute(PAGE_BUNDLE_ATTRIBUTE, bundle, PageContext.PAGE_SCOPE);
        pageContext.setAttribute(PAGE_LOCALE_ATTRIBUTE, loc, PageContext.PAGE_SCOPE);
        return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    public void release() {
        super.release();
        baseName = null;
        locale = null;
        bundle = null;
    }
}
