/*
 * Stand-in for a commercial chart server's component that no registry serves. It keeps only the
 * two members this library calls, and serves from the chart picture cache the library already
 * keeps: the servlet context's "chartpictureinfo" map of ChartPictureInfo, filled by the chart tag
 * through General.putPictureToServerBuffer.
 */
package com.gp.api.jsp;

import com.lordavex.javax.view.ChartPictureInfo;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

public class MxServerComponent {
	private final ServletContext context;

	private MxServerComponent(ServletContext context) {
		this.context = context;
	}

	/**
	 * One component per servlet context.
	 */
	public static synchronized MxServerComponent getDefaultInstance(ServletContext context) {
		String key = MxServerComponent.class.getName();
		MxServerComponent component = (MxServerComponent) context.getAttribute(key);
		if (component == null) {
			component = new MxServerComponent(context);
			context.setAttribute(key, component);
		}
		return component;
	}

	/**
	 * Writes the cached picture's bytes to the response as an image; an unknown id writes nothing
	 * and answers 404. The bytes go to the response's stream, as a JspWriter carries characters.
	 */
	public void writeCachedBytesTo(String id, JspWriter out, HttpServletResponse response) throws IOException {
		Map pictures = (Map) context.getAttribute("chartpictureinfo");
		ChartPictureInfo info;
		// The library locks the context around the map.
		synchronized (context) {
			info = pictures == null ? null : (ChartPictureInfo) pictures.get(id);
		}
		if (info == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		byte[] data = info.getData();
		boolean jpeg = data.length > 1 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
		response.setContentType(jpeg ? "image/jpeg" : "image/png");
		response.setContentLength(data.length);
		response.getOutputStream().write(data);
		response.getOutputStream().flush();
	}
}
