// Stand-in for the Jakarta i18n taglib (org.apache.taglibs.i18n), which no registry serves: only the members the web client's pages call.
package org.apache.taglibs.i18n;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * {@code <i18n:messageArg value=".."/>}: adds its value as the next argument of the enclosing
 * {@code <i18n:message>} tag.
 */
public class MessageArgumentTag extends TagSupport {
    private static final long serialVersionUID = 1L;

    private Object value;

    public void setValue(Object value) {
        this.value = value;
    }

    public int doStartTag() throws JspException {
        MessageTag message = (MessageTag) findAncestorWithClass(this, MessageTag.class);
        if (message == null)
            throw new JspTagException("i18n:messageArg must be inside i18n:message");
        message.addArg(value);
        return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    public void release() {
        super.release();
        value = null;
    }
}
