/*
 * Reads the sort column and sort direction from the current request, using parameter names that
 * can be changed. getURL rebuilds the current URL without those two parameters, so a page can
 * append new sort values to it. firstClickSortType is only stored and returned here.
 */
package com.lordavex.javax.util;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

public class Header implements Serializable
{
        private String name;
        /**
         * The setters for this name and for sortTypeParamName change which parameters getSortCol,
         * getSortType and getURL use, so they should be called before those methods.
         */
        private String sortColParamName = "sortCol";//排序字段参数名
        private String sortTypeParamName = "sortType";//排序类型参数名

        //当前请求
        private HttpServletRequest request = null;
        private static String ascValue = "asc";//升序
        private static String descValue = "desc";//降序
        //第一次点击某个字段时的排序类型
        private String firstClickSortType = "desc";

        /**
         * Every read goes to this request, so an instance is tied to a single request.
         */
        public Header(HttpServletRequest req)
        {
                this.request = req;
        }

        /**
         * 获取第一次点击某个字段时的排序类型
         */
        public String getFirstClickSortType()
        {
                return firstClickSortType;
        }

        /**
         * 获取排序字段
         */
        public String getSortCol()
        {
                // A missing parameter gives "" instead of null, via General.convertNullToEmpty.
                return General.convertNullToEmpty(request.getParameter(sortColParamName));
        }

        /**
         * 获取排序字段的参数名称
         */
        public String getSortColParamName()
        {
                return sortColParamName;
        }

        /**
         * 获取排序类型
         */
        public String getSortType()
        {
                // A missing parameter gives "" instead of null, via General.convertNullToEmpty.
                return General.convertNullToEmpty(request.getParameter(sortTypeParamName));
        }

        /**
         * 获取排序类型的参数名称
         */
        public String getSortTypeParamName()
        {
                return sortTypeParamName;
        }

        /**
         * 获取当前URL
         * (由于在对排序字段和排序类型进行重新赋值时需要当前的URL作为基本的URL,
         * 故生成的URL中去掉了排序字段和排序类型两个参数)
         */
        public String getURL()
        {
                // Only the current values of the two parameter names are excluded.
                String[] exceptValues = new String[]{sortColParamName,sortTypeParamName};
                // The trailing "?" or "&" is kept, so a caller can append, for example,
                // "sortCol=name&sortType=asc" directly.
                return Common.getRequestURL(request,exceptValues);
        }

        /**
         * 设置第一次点击某个字段时的排序类型
         */
        public void setFirstClickSortType(String firstClickSortType)
        {
                this.firstClickSortType = firstClickSortType;
        }

        /**
         * 设置排序字段的参数名称
         */
        public void setSortColParamName(String sortColParamName)
        {
                this.sortColParamName = sortColParamName;
        }

        /**
         * 设置排序类型的参数名称
         */
        public void setSortTypeParamName(String sortTypeParamName)
        {
                this.sortTypeParamName = sortTypeParamName;
        }
}
