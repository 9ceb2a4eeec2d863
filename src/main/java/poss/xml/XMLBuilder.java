/*
 * Parses XML from a stream, a string or a file into an XMLObject. The string and file methods open
 * an input stream, pass it to getXMLByStream and close it in their finally blocks, so the caller
 * owns only the streams it passes in directly. Each parse uses a new SAXBuilder with external
 * general entities, external parameter entities and external DTD loading turned off. Parse and I/O
 * errors are rethrown unchanged.
 */
package poss.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;

import org.jdom2.input.SAXBuilder;

/**
 * 类：XML 对象读取工具
 * 
 * 这是静态的 final 类型的读取器， 由于是静态方法，不需要构建读取器实例。
 * 通过类调用静态方法即可构建 XML 对象（XMLObject）。
 * 
 */
public final class XMLBuilder implements Serializable
{
    // 版本序列号，进行序列化操作时，会通过操作版本号验证操作
    private static final long serialVersionUID = 1L;
    
    /**
     * 方法：读取 XMI 对象（XMLObject）
     * 
     * @param pInput
     *       XML 文档输入流
     * @return
     *       XMI 对象
     * @throws Throwable
     */
    public static final XMLObject getXMLByStream(InputStream pInput) throws Throwable
    {
        // Building a new builder for each call keeps these static methods free of shared parser
        // state.
        SAXBuilder saxBuilder = new SAXBuilder();
        // 禁止加载外部实体和外部 DTD
        saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        try
        {
            return new XMLObject(saxBuilder.build(pInput));
        }
        catch (Throwable ex)
        {
            throw ex;
        }
        finally
        {
            saxBuilder = null;
        }
    }
    
    /**
     * 方法：从XML字符串中读取 XMI 对象（XMLObject）
     *      
     * @param pString
     *      XML 字符串
     * @return
     *       XMI 对象
     * @throws Throwable
     */
    
    public static final XMLObject getXMLByString(String pString) throws Throwable
    {
    	return getXMLByString(pString,"UTF-8");
    }
    /**
     * Encodes the string to bytes with charset, or with UTF-8 when charset is null or blank. The
     * parser then decodes those bytes by the document's own encoding declaration, so the two
     * should agree for non-ASCII text.
     */
    public static final XMLObject getXMLByString(String pString, String charset) throws Throwable
    {
        ByteArrayInputStream in = null;
        try
        {
        	if(charset!=null && charset.trim().length()!=0){
        		in = new ByteArrayInputStream(pString.getBytes(charset));
        	}else{
        		in = new ByteArrayInputStream(pString.getBytes("UTF-8"));
        	}
            return getXMLByStream(in);
        }
        catch (Throwable ex)
        {
            throw ex;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                    in=null;
                }
            }
            catch (Throwable ex)
            {
                in = null;
            }
        }
    }
    
    /**
     * 方法：从XML文档文件中读取 XMI 对象（XMLObject）
     *      
     * @param pFileName
     *      XML 文档文件名
     * @return
     *       XMI 对象
     * @throws Throwable
     */
    public static final XMLObject getXMLByFile(String pFileName) throws Throwable
    {
        FileInputStream in = null;
        try
        {
            in = new FileInputStream(new File(pFileName).getAbsolutePath());
            return getXMLByStream(in);
        }
        catch (Throwable ex)
        {
            throw ex;
        }
        finally
        {
            // A failure while closing is ignored, so it cannot replace the parsed result or an
            // exception that is already being thrown.
            try
            {
                if (in != null)
                {
                    in.close();
                    in=null;
                }
            }
            catch (Throwable ex)
            {
                in = null;
            }
        }
    }
}
