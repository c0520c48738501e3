package com.lordavex.javax.view;

import com.lordavex.javax.util.General;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
* 按id输出缓存的图表图片，输出后从缓存中移除
*/
public class ViewChart extends HttpServlet {
	private ServletContext servletContext = null;
	private Timer timer = null;

	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		req.getSession(true);

		ServletOutputStream out = resp.getOutputStream();
		try {
			resp.setContentType("image/jpeg");

			// The map is created in init and shared through the servlet context with the cleanup
			// task.
			HashMap data = (HashMap) servletContext.getAttribute("chartpictureinfo");
			String id = req.getParameter("id");
			// An unknown or missing id gives null here. The exception is only printed, so the
			// reply has no image bytes.
			// The map is shared with the cleanup task and the chart tag, which lock the context too.
			ChartPictureInfo info;
			synchronized (servletContext) {
				info = (ChartPictureInfo) data.get(id);
			}
			byte[] content = info.getData();
			ByteArrayInputStream bas = new ByteArrayInputStream(content);
			General.outputData(bas, out);
			// Removed after sending, so each id can be served only once.
			synchronized (servletContext) {
				data.remove(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void init(ServletConfig config) throws ServletException {
		servletContext = config.getServletContext();
		// save the result information
		HashMap chartpictureinfo = new HashMap();
		servletContext.setAttribute("chartpictureinfo", chartpictureinfo);
		// 定时清理缓存的图表图片
		ChartPictureCleanupTask cpct = new ChartPictureCleanupTask(servletContext);

		// The timer starts one second after init and runs the cleanup every 30 seconds.
		timer = new Timer();
		// initial delay of 1 second， repeat execution of 30 seconds
		timer.schedule(cpct, 1000, 30 * 1000);
	}

	/**
	 * Stops the cleanup timer started by init.
	 */
	public void destroy() {
		timer.cancel();
		super.destroy();
	}
}
