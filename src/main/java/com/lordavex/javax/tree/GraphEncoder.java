package com.lordavex.javax.tree;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Subclasses supply only encode. save and write check their arguments and then route to it.
 */
public abstract class GraphEncoder
{
  protected final String Null_Out_Argument = "流已关闭";
  protected final String Null_Image_Argument = "图片未指定";
  protected final String Null_File_Argument = "找不到文件";

  /**
   * Encode the image to a OutputStream
   * @param out The java.io.OutputStream object
   * @param image The image will be encoded
   */
  public abstract void encode(OutputStream out, BufferedImage image) throws IOException;

  /**
   * Save the image to a file
   * @param out The java.io.File object
   * @param image The image will be saved
   */  
  public void save(File out, Image image) throws IOException
  {
    // The image must be a BufferedImage, or the cast throws ClassCastException. A null image
    // passes the cast and is rejected by the overload.
    save(out, (BufferedImage) image);
  }
  
  /**
   * Save the image to a file
   * @param out The java.io.File object
   * @param image The image will be saved
   */
  public void save(File out, BufferedImage image) throws IOException
  {
    if (out == null)
      throw new IllegalArgumentException(Null_File_Argument);
    else if (image == null)
      throw new IllegalArgumentException(Null_Image_Argument);

    // FileOutputStream truncates an existing file. The bytes stay buffered until close flushes
    // them; the file is closed also when the encode fails.
    OutputStream op = new BufferedOutputStream(new FileOutputStream(out));
    try
    {
      this.write(op, image);
    }
    finally
    {
      op.close();
    }
  }
  
  /**
   * Save the image to a file
   * @param out The String object of file name
   * @param image The image will be saved
   */  
  public void save(String out, Image image) throws IOException
  {
    save(out, (BufferedImage) image);
  }

  /**
   * Save the image to a file
   * @param out The String object of file name
   * @param image The image will be saved
   */
  public void save(String out, BufferedImage image) throws IOException
  {
    // A null, empty or whitespace-only name is rejected.
    if (out != null && !("".equals(out.trim())))
    {
      File dest = new File(out);
      // createNewFile does nothing if the file already exists. It throws IOException if the parent
      // directory is missing.
      dest.createNewFile();
      this.save(dest, image);
    }
    else
      throw new IllegalArgumentException(Null_File_Argument);
  }

  /**
   * Write a image to OutputStream
   * @param out The Output
   * @param image The image will be written
   */
  public void write(OutputStream out, BufferedImage image) throws IOException
  {
    if (out == null)
      throw new IllegalArgumentException(Null_Out_Argument);
    else if (image == null)
      throw new IllegalArgumentException(Null_Image_Argument);
      
    // encode is reached only with a non-null stream and image.
    this.encode(out, image);
  } 
  
}
