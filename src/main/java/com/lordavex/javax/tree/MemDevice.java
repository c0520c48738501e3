/*
 * Holds shared image encoders in static fields. Initializing the class runs createDevice, whose
 * constructor assigns the PNG, JPEG and HTML writers. An exception during that step is printed and
 * not rethrown. open and close do nothing.
 */
package com.lordavex.javax.tree;

import com.keypoint.PngEncoder;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * 提供PNG，JPEG，HTML图像的编译器
 */
public class MemDevice
{
	/**
	 * Assigned by every MemDevice constructor, so building another instance replaces all three.
	 */
	public static PNGEncoder PNG;
	public static JPEGEncoder JPEG;
	public static HtmlEditor HTML;
	public final static MemDevice device = createDevice();

	public MemDevice()
	{
		initEncoders();
	} 

	private static MemDevice createDevice()
	{
		return new MemDevice();
	} 

	private void initEncoders()
	{
		try
		{

		PNG = new PNGEncoder();
		JPEG = new JPEGEncoder();
		HTML = new HtmlEditor();
		} 
		catch (Exception e)
		{
			e.printStackTrace();	
		} 
	} 

	public void close()
	{
	} 

	public void open()
	{
	} 

	public final static class HtmlEditor
	{
		public void createFile(String imgName, String mapName, String map)
		{
			try
			{
				// The page shows imgName linked to the map named mapName, followed by the map
				// markup; any failure here is printed, not thrown.
				String html =
				new StringBuffer("<html><head><META http-equiv=Content-Type content=\"text/html; charset=gb2312\"><title>发布</title></head><body><br><img src='").append(imgName).append("' useMap='#").append(mapName).append("'><br>").append(map).append("</html>").toString();
				// The page is written as imgName plus ".htm", in the GBK superset of the gb2312 it
				// declares.
				File dest = new File(imgName + ".htm");
				dest.createNewFile();

				OutputStream op = new BufferedOutputStream(new FileOutputStream(dest));
				try
				{
					op.write(html.getBytes("GBK"));
				}
				finally
				{
					op.close();
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();	
			} 
		} 
	} 

	public final static class JPEGEncoder extends GraphEncoder
	{
		public JPEGEncoder()
		{
		} 

		public void encode(OutputStream out, BufferedImage img) throws IOException
		{
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
			JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(img);
			// Quality is 0.75 on the 0 to 1 scale; true forces baseline-compatible tables.
			param.setQuality(0.75f, true);
			encoder.encode(img, param);
		} 
	} 

	public final static class PNGEncoder extends GraphEncoder
	{
		public PNGEncoder()
		{
		} 

		public void encode(OutputStream out, BufferedImage img) throws IOException
		{
			// Compression level 9 is the highest.
			PngEncoder encoder = new PngEncoder(img, PngEncoder.NO_ALPHA, PngEncoder.FILTER_NONE, 9);
			// NO_ALPHA leaves out the alpha channel. The whole file is built in memory and written
			// at once, and out is left open for the caller.
			out.write(encoder.pngEncode());
		} 
	} 

}
