/*
 * Resolves a JSP tag attribute value either by evaluating it as an expression or by treating it as
 * an attribute name looked up across scopes. The four-argument getTagObject rewrites "#{...}" to
 * "${...}" and passes expressions to ExpressionEvaluatorManager. Any other text goes to the
 * two-argument overload.
 */
package com.lordavex.javax.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;

public class TagCommon
{

  public TagCommon()
  {
  }

  private static boolean isExpression(String expression)
  {
    boolean result = false;
    if (expression != null)
      if (expression.startsWith("${") && expression.endsWith("}") || expression.startsWith("#{") && expression.endsWith("}"))
        result = true;
    return result;
  }

  public static Object getTagObject(PageContext pageContext, String expression)
    throws JspException
  {
    Object result = null;
    // Searches page, request, session and application scope in that order and returns the first
    // non-null attribute, or null when no scope has it.
    if ((result = pageContext.getAttribute(expression)) == null)
      result = pageContext.getRequest().getAttribute(expression);
    if (result == null)
      result = pageContext.getSession().getAttribute(expression);
    if (result == null)
      result = pageContext.getServletContext().getAttribute(expression);
    return result;
  }

  public static Object getTagObject(TagSupport tagSupport, PageContext pageContext, String name, String expression)
    throws JspException
  {
    Object result = null;
    // After this rewrite, both forms reach the evaluator in the ${} syntax.
    if (expression.startsWith("#{") && expression.endsWith("}"))
      expression = new StringBuffer("$").append(expression.substring(1)).toString();
    if (isExpression(expression))
    {
      result = ExpressionEvaluatorManager.evaluate(name, expression, Object.class, tagSupport, pageContext);
    } else
    {
      result = getTagObject(pageContext, expression);
    }
    return result;
  }

}
