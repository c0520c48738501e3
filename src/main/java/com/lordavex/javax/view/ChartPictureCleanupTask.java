/*
 * A timer task that keeps the servlet context's "chartpictureinfo" map short. It removes every
 * chart picture entry whose creation time is more than 60 seconds old, and it locks on the context
 * while it does so.
 */
package com.lordavex.javax.view;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimerTask;

import javax.servlet.ServletContext;

//定期清除临时产生的客户端使用的统计图片的类
class ChartPictureCleanupTask extends TimerTask {
	private ServletContext context;
	public ChartPictureCleanupTask(ServletContext context) {
		this.context = context;
	}

	public void run() {
		try {  
			HashMap infomap = (HashMap) context.getAttribute("chartpictureinfo");
			if (infomap != null) {
				synchronized (context) {
					Collection infos = infomap.values();
					Iterator i = infos.iterator();
					ChartPictureInfo item = null;
					while (i.hasNext()) {
						item = ((ChartPictureInfo)i.next());
						// The age is in milliseconds. An entry created 60001 ms ago is removed;
						// one created exactly 60000 ms ago is kept.
						if (System.currentTimeMillis() - item.getCreateTime() > 60000L) {
							i.remove();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
