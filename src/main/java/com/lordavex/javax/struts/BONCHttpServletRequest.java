/*
 * Wraps an existing HttpServletRequest and forwards every call to it, so the object can stand in
 * wherever a request is expected. Only getParameter and getParameterValues change the result: each
 * value is passed through General.convertISOToGBK, so parameters decoded as ISO-8859-1 come back
 * as GBK text. Every other method, including getParameterMap, getParameterNames, getReader and
 * getInputStream, returns exactly what the wrapped request returns. The wrapper keeps no state of
 * its own beyond the wrapped reference, so attributes, session and encoding set through it land on
 * the underlying request.
 */
package com.lordavex.javax.struts;

import com.lordavex.javax.util.General;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>Title: BONCHttpServletRequest</p>
 */
public class BONCHttpServletRequest
    implements javax.servlet.http.HttpServletRequest {
  /**
   * The request every method delegates to; it is set once by the constructor and never replaced.
   */
  private HttpServletRequest request = null;

  /**
         * Constructor of BONCHTTPServletRequest
   *
   * @param request
   *          HttpServletRequest
   */
  public BONCHttpServletRequest(HttpServletRequest request) {
    this.request = request;
  }

  /**
       * Convert the string from ISO8859-1 to GBK
   *
   * @param s
   *          String
   * @return String
   */
  private String convertToGBK(String s) {
    // Starts as the input so that a null value, or a failed conversion, is returned as given
    // rather than lost.
    String ret = s;
    try {
      if (s != null) {
        ret = General.convertISOToGBK(s);
      }
    }
    catch (Exception e) {
      // A conversion failure is printed and swallowed; the caller then receives the unconverted
      // string instead of an exception.
      e.printStackTrace();
    }
    return ret;
  }

  public Object getAttribute(String name) {
    return request.getAttribute(name);
  }

  public Enumeration getAttributeNames() {
    return request.getAttributeNames();
  }

  public String getAuthType() {
    return request.getAuthType();
  }

  public String getCharacterEncoding() {
    return request.getCharacterEncoding();
  }

  public int getContentLength() {
    return request.getContentLength();
  }

  public String getContentType() {
    return request.getContentType();
  }

  public String getContextPath() {
    return request.getContextPath();
  }

  public Cookie[] getCookies() {
    return request.getCookies();
  }

  public long getDateHeader(String name) {
    return request.getDateHeader(name);
  }

  public String getHeader(String name) {
    return request.getHeader(name);
  }

  public Enumeration getHeaderNames() {
    return request.getHeaderNames();
  }

  public Enumeration getHeaders(String name) {
    return request.getHeaders(name);
  }

  public ServletInputStream getInputStream() throws IOException {
    return request.getInputStream();
  }

  public int getIntHeader(String name) {
    return request.getIntHeader(name);
  }

  public String getLocalAddr() {
    return request.getLocalAddr();
  }

  public String getLocalName() {
    return request.getLocalName();
  }

  public int getLocalPort() {
    return request.getLocalPort();
  }

  public Locale getLocale() {
    return request.getLocale();
  }

  public Enumeration getLocales() {
    return request.getLocales();
  }

  public String getMethod() {
    return request.getMethod();
  }

  public String getParameter(String name) {
    // A missing parameter yields null from the wrapped request, which convertToGBK returns
    // unchanged.
    return convertToGBK(request.getParameter(name));
  }

  public Map getParameterMap() {
    // Values in this map come straight from the wrapped request and are not converted, so they can
    // differ from what getParameter returns for the same name.
    return request.getParameterMap();
  }

  public Enumeration getParameterNames() {
    return request.getParameterNames();
  }

  public String[] getParameterValues(String name) {
    // Stays null when the parameter is absent, matching the servlet contract for
    // getParameterValues.
    String[] ret = null;
    String[] list = request.getParameterValues(name);
    if (list != null) {
      // A fresh array is filled so the wrapped request's own array is left untouched; for example
      // two values yield a two-element array, each converted separately.
      ret = new String[list.length];
      for (int i = 0; i < list.length; i++) {
         ret[i] = convertToGBK(list[i]);
      }
    }
    return ret;

  }

  public String getPathInfo() {
    return request.getPathInfo();
  }

  public String getPathTranslated() {
    return request.getPathTranslated();
  }

  public String getProtocol() {
    return request.getProtocol();
  }

  public String getQueryString() {
    return request.getQueryString();
  }

  public BufferedReader getReader() throws IOException {
    // The body is read raw through the wrapped request; no GBK conversion applies to it.
    return request.getReader();
  }

  public String getRealPath(String path) {
    return request.getRealPath(path);
  }

  public String getRemoteAddr() {
    return request.getRemoteAddr();
  }

  public String getRemoteHost() {
    return request.getRemoteHost();
  }

  public int getRemotePort() {
    return request.getRemotePort();
  }

  public String getRemoteUser() {
    return request.getRemoteUser();
  }

  public RequestDispatcher getRequestDispatcher(String path) {
    return request.getRequestDispatcher(path);
  }

  public String getRequestURI() {
    return request.getRequestURI();
  }

  public StringBuffer getRequestURL() {
    return request.getRequestURL();
  }

  public String getRequestedSessionId() {
    return request.getRequestedSessionId();
  }

  public String getScheme() {
    return request.getScheme();
  }

  public String getServerName() {
    return request.getServerName();
  }

  public int getServerPort() {
    return request.getServerPort();
  }

  public String getServletPath() {
    return request.getServletPath();
  }

  public HttpSession getSession() {
    return request.getSession();
  }

  public HttpSession getSession(boolean flag) {
    return request.getSession(flag);
  }

  public Principal getUserPrincipal() {
    return request.getUserPrincipal();
  }

  public boolean isRequestedSessionIdFromCookie() {
    return request.isRequestedSessionIdFromCookie();
  }

  public boolean isRequestedSessionIdFromURL() {
    return request.isRequestedSessionIdFromURL();
  }

  public boolean isRequestedSessionIdFromUrl() {
    return request.isRequestedSessionIdFromUrl();
  }

  public boolean isRequestedSessionIdValid() {
    return request.isRequestedSessionIdValid();
  }

  public boolean isSecure() {
    return request.isSecure();
  }

  public boolean isUserInRole(String role) {
    return request.isUserInRole(role);
  }

  public void removeAttribute(String name) {
    request.removeAttribute(name);
  }

  public void setAttribute(String name, Object o) {
    // Attributes are stored on the wrapped request, so code holding the original request sees them
    // too.
    request.setAttribute(name, o);
  }

  public void setCharacterEncoding(String s) throws UnsupportedEncodingException {
    // Only the wrapped request's encoding changes; getParameter still runs every value through the
    // ISO-to-GBK conversion afterwards.
    request.setCharacterEncoding(s);
  }

}
