package poss.xml;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import org.jdom2.output.Format;

/**
 * 类：XML 对象 输出工具
 * 
 * 这是静态的 final 类型的输出器， 由于是静态方法，不需要构建输出器实例。
 * 通过类调用静态方法即可获取 XML 对象内容输出（如：输出流，串化字符等），
 * 具体输出形式取决于方法（输出流，串化字符等）。
 * 
 * 注意：
 * 	  由于 Java 平台的编码集问题， 我们的 XML 内容输出的字符集使用 UTF-8 通用编码集，默认使用，
 * 方便跨平台。
 *        同时为了使得文本文件输出满足系统风格，我们通过系统属性 line.separator 获取行分隔符自动适配。
 *
 * 
 */
public final class XMLOutputter implements Serializable
{
    // 版本序列号，进行序列化操作时，会通过操作版本号验证操作
    private static final long serialVersionUID = 1L;

    // 行分隔符
    private static String lineSeparator = null;

    // 系统字符集
    private static String fileEncode = null;

    // 静态代码块
    static
    {
        // The platform line separator makes output lines follow the host's style. The encoding is
        // fixed to UTF-8, not taken from the platform.
        try
        {
            // 尝试取得系统的行分隔符
            lineSeparator = System.getProperties().getProperty("line.separator");
            fileEncode = "UTF-8";
            System.out.println("System Encode = " + fileEncode);
        }
        catch (Throwable ex)
        {
            // 取得失败，打印异常信息
            ex.printStackTrace();
        }
    }

    /**
     * 方法：串化（XML）对象输出到流（通用性输出形式）
     * 
     * @param pXMLObject
     *       XML对象
     * @param pOut
     *       流输出对象
     * @param pCharSet
     *       要求的输出字符集
     * @throws Throwable
     */
    public static final void outputStream(XMLObject pXMLObject, OutputStream pOut, String pCharSet) throws Throwable
    {
        // 获得JDOM定义的格式
        Format format = Format.getPrettyFormat();
        // 设置输出流的字符集
        format.setEncoding(pCharSet);
        // 设置缩进符号
        format.setIndent("  ");

        // 省略 XML 声明中的编码
        format.setOmitEncoding(true);

        //设置换行分隔符
        format.setLineSeparator(lineSeparator);

        // 获得JDOM的XML 输出器
        org.jdom2.output.XMLOutputter xmlOutputter = new org.jdom2.output.XMLOutputter();

        // 设置输出格式
        xmlOutputter.setFormat(format);

        // 输出
        xmlOutputter.output(pXMLObject.getDocument(), pOut);
    }

    /**
     * 方法：串化（XML）对象输出到声明文件（通用性输出形式）
     * 
     * @param pXMLObject
     *       XML 对象
     * @param pFileName
     *       要求输出的文件名称
     * @param pCharSet
     *       要求的输出字符集
     * @throws Throwable
     */
    public static final void outputFile(XMLObject pXMLObject, String pFileName, String pCharSet) throws Throwable
    {
        // 获得JDOM定义的格式
        Format format = Format.getPrettyFormat();
        // 设置输出流的字符集
        format.setEncoding(pCharSet);
        // 设置缩进符号
        format.setIndent("  ");
        //设置换行分隔符
        format.setLineSeparator(lineSeparator);
        // 获得JDOM的XML 输出器
        org.jdom2.output.XMLOutputter xmlOutputter = new org.jdom2.output.XMLOutputter();

        // 设置输出格式
        xmlOutputter.setFormat(format);

        // 输出流对象
        FileOutputStream out = new FileOutputStream(pFileName);
        try
        {
            // 输出
            xmlOutputter.output(pXMLObject.getDocument(), out);

            // 刷新输出流
            out.flush();
        }
        finally
        {
            // 关闭输出流
            out.close();
        }

    }

    /**
     * 方法：串化（XML）对象输出到串化字符串中（通用性输出形式）
     *      串化字符流的输出使用UTF-8通用字符集
     * 
     * @param pXMLObject
     *      XML 对象
     * @return
     *       从XMI对象串化的字符串
     * @throws Throwable
     */
    public static final String outputString(XMLObject pXMLObject) throws Throwable
    {
        // 获得JDOM的XML 输出器
        org.jdom2.output.XMLOutputter xmlOutputter = new org.jdom2.output.XMLOutputter();

        // fileEncode is always UTF-8 unless the static block threw. In that case JDOM's default
        // format is used. Since the result is a String, the encoding only names the one written in
        // the declaration.
        if (fileEncode != null)
        {
            // 获得JDOM定义的格式
            Format format = Format.getPrettyFormat();
            // 设置输出流的字符集
            format.setEncoding(fileEncode);
            //设置换行分隔符
            format.setLineSeparator(lineSeparator);
            // 设置输出格式
            xmlOutputter.setFormat(format);
        }
        // 输出
        return xmlOutputter.outputString(pXMLObject.getDocument());
    }

    /**
     * 方法：串化（XML）对象输出到串化字符串中（通用性输出形式）
     * 
     * @param pXMLObject
     *       XML 对象
     * @param pCharSet
     *       要求的输出字符集字符集
     * @return
     *       从XMI对象串化的字符串
     * @throws Throwable
     */
    public static final String outputString(XMLObject pXMLObject, String pCharSet) throws Throwable
    {
        // 获得JDOM定义的格式
        Format format = Format.getPrettyFormat();
        // 设置输出流的字符集
        format.setEncoding(pCharSet);
        //设置换行分隔符
        format.setLineSeparator(lineSeparator);
        // 获得JDOM的XML 输出器
        org.jdom2.output.XMLOutputter xmlOutputter = new org.jdom2.output.XMLOutputter();

        // 设置输出格式
        xmlOutputter.setFormat(format);

        // 输出
        // pCharSet only sets the encoding named in the declaration. The characters in the returned
        // String are not converted.
        return xmlOutputter.outputString(pXMLObject.getDocument());
    }
}
