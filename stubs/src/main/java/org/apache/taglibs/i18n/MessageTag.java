// Stand-in for the Jakarta i18n taglib (org.apache.taglibs.i18n), which no registry serves: only the members the web client's pages call.
package org.apache.taglibs.i18n;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * {@code <i18n:message key=".."><i18n:messageArg value=".."/>...</i18n:message>}: writes the text
 * of the key. The bundle is that of the enclosing
 * {@code <i18n:bundle>} tag, else the page's bundle registered by the last {@code <i18n:bundle>}
 * tag run on the page. With arguments (added by the {@link MessageArgumentTag}s in the body) the
 * text is a {@link MessageFormat} pattern filled with them in order; without, it is written as is.
 * The body itself is not written. A missing bundle or key fails the page.
 */
public class MessageTag extends BodyTagSupport {
    private static final long serialVersionUID = 1L;

    private String key;
    private List<Object> arguments = new ArrayList<Object>();

    public void setKey(String key) {
        this.key = key;
    }

    /** Called by the argument tags in the body, in order. */
    public void addArg(Object value) {
        arguments.add(value);
    }

    public int doStartTag() throws JspException {
        arguments.clear();
        return EVAL_BODY_BUFFERED;
    }

    public int doAfterBody() throws JspException {
        return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
        ResourceBundle rb = findBundle();
        if (rb == null)
            throw new JspTagException("i18n:message " + key + ": no i18n:bundle on this page");
        String text;
        try {
            text = rb.getString(key);
        } catch (MissingResourceException e) {
            throw new JspTagException("i18n:message: no key " + key + " in bundle " + e.getClassName());
        }
        if (!arguments.isEmpty()) {
            // The locale the page's bundle tag asked for, else the request's.
            Locale locale = (Locale) pageContext.getAttribute(BundleTag.PAGE_LOCALE_ATTRIBUTE, PageContext.PAGE_SCOPE);
            if (locale == null)
                locale = pageContext.getRequest().getLocale();
            MessageFormat format = new MessageFormat("");
            if (locale != null)
                format.setLocale(locale);
            format.applyPattern(text);
            text = format.format(arguments.toArray());
        }
        try {
            pageContext.getOut().write(text);
        } catch (IOException e) {
            throw new JspTagException("i18n:message " + key + ": " + e);
        }
        arguments.clear();
        return EVAL_PAGE;
    }

    private ResourceBundle findBundle() {
        BundleTag enclosing = (BundleTag) findAncestorWithClass(this, BundleTag.class);
        if (enclosing != null && enclosing.getBundle() != null)
            return enclosing.getBundle();
        return (ResourceBundle) pageContext.getAttribute(BundleTag.PAGE_BUNDLE_ATTRIBUTE, PageContext.PAGE_SCOPE);
    }

    public void release() {
        super.release();
        key = null;
        arguments.clear();
    }
}
