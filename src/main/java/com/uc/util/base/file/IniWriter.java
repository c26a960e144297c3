/*
 * Keeps INI data as an ordered map from section name to an ordered map of key to value, loads it
 * from a file when constructed, and writes all of it back on save. The constructor fixes the file
 * name and default section and calls load, which creates the file if it is absent or otherwise
 * feeds its lines to read. setValue adds or replaces entries, and save rewrites the whole file
 * from the map. Because LinkedHashMap is used, sections and keys keep the order in which they were
 * first read or set.
 */
package com.uc.util.base.file;

import com.uc.util.base.io.IoUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ini文件写[读]类，可以将数据以Ini文件格式保存[读取]到特定文件中.<br>
 * <b>1、写数据：</b> 
 * <br>示例：<br>
 * <pre>
 * // Ext.ini文件中的数据为空
 * IniWriter writer = new IniWriter("c:\\Ext.ini");
 * 
 * // 设置句段"Base"下的一个键值对("id",112)
 * writer.setValue("Base","id","112");
 * 
 * // 设置句段"Info"下的一个键值对("name","E")
 * writer.setValue("Info","name","E");
 * 
 * // 设置句段"Info"下的一个键值对("birth","1988-12-34")
 * writer.setValue("Info","birth","1988-12-34");
 * 
 * boolean ok = writer.save();
 * </pre>
 *
 * Ext.ini文件中数据将变为：<br>
 * <pre>
 * [Base]
 * id=112
 * [Info]
 * name=E
 * birth=1988-12-34
 * </pre>
 * 
 * <b>2、读数据：</b>
 * <pre>
 * IniWriter writer = new IniWriter("c:\\Ext.ini");
 * </pre>
 * 
 * 这样，IniWriter会读取Ext.ini文件中的数据到mSectionMap中，以供修改。
 */
public class IniWriter
{
	/**
	 * 默认编码.
	 */
	private static final String DEFAULT_CODING = "gb2312";
	
    /**
     * 默认段落名称.
     */
    private static final String DEFAULT_SECTION_NAME = "Default";

    /**
     * 映射表.
     */
	protected LinkedHashMap mSectionMap;
	
	/**
	 * 默认段落名称.
	 */
	private String mDefaultSectionName;
	
	/**
	 * 编码.
	 */
	private String mCoding;

	/**
	 * Ini文件名称.
	 */
	protected String mFilename;
	
	/**
	 * 构造函数.
	 * 
	 * @param filename ini文件名称
	 * @param defaultSection 默认段落
	 * @throws IOException
	 */
	public IniWriter(String filename, String defaultSection) throws IOException
	{
	    mSectionMap = new LinkedHashMap();
		mDefaultSectionName = DEFAULT_SECTION_NAME;
		mCoding = DEFAULT_CODING;
		
		// The DEFAULT_SECTION_NAME assignment above is overwritten here, so the default section is
		// whatever the caller passes, even null.
		mDefaultSectionName = defaultSection;
		mFilename = filename;
		
		// Loading here means that constructing a writer already creates the file and its parent
		// directories when they are missing.
		load();
	}
	
	/**
	 * 构造函数. 使用默认程序段(<b>"Default"</b>).
	 * 
	 * @param filename ini文件名称
	 * @throws IOException
	 */
	public IniWriter(String filename) throws IOException
	{
		this(filename, DEFAULT_SECTION_NAME);
	}

	/**
	 * 设置编码类型.
	 * 
	 * @param coding 编码类型
	 */
	public void setCoding(String coding)
	{
		mCoding = coding;
	}
	
	/**
	 * 设置值.
	 * 
	 * @param key 键
	 * @param value 值
	 */
	public void setValue(String key, String value)
	{
	    setValue(mDefaultSectionName, key, value);
	}

    /**
	 * 设置值.
	 * 
	 * @param section 段落
	 * @param key 键
	 * @param value 值
	 */
	public void setValue(String section, String key, String value)
	{
		// A null key or value is ignored without error; an empty value is stored.
		if (key != null && value != null)
		{
		    // An empty or null section name falls back to the default section given to the
		    // constructor.
		    if (null == section || section.length() == 0) {
		        section = mDefaultSectionName;
		    }
		    
		    LinkedHashMap sectionInfo = (LinkedHashMap) mSectionMap.get(section);
		    if (null == sectionInfo)
		    {
		        sectionInfo = new LinkedHashMap();
		        mSectionMap.put(section, sectionInfo);
		    }
		    
			String oldValue = (String) sectionInfo.get(key);
			// Replacing an existing key does not change its position in the save order.
			if (oldValue == null || value.compareTo(oldValue) != 0)
			{
			    sectionInfo.put(key, value);
			}
		}
	}
	
	/**
	 * 保存数据到ini文件中.
	 * 
	 * @return true：保存操作成功
	 */
	public boolean save() throws IOException
	{
		File f = new File(mFilename);
		File dirFile = f.getParentFile();
		if (null != dirFile && !dirFile.exists())
		{
			dirFile.mkdirs();
		}
		
		if (!f.exists())
		{
			f.createNewFile();
		}
		
		DataOutputStream dos = null;
		try
		{
			// FileOutputStream truncates the file, so every save rewrites it entirely from the
			// map; lines that read dropped are not written back.
			dos = new DataOutputStream(new FileOutputStream(f));
			
			// 句段循环
            Iterator iterator = mSectionMap.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry) iterator.next();
                
                String section = (String) entry.getKey();
                // A section stored under a null name gets neither its header nor its pairs
                // written.
                if (null != section)
                {
                    // An empty section name, such as one read from a "[]" line, gets no header but
                    // its pairs are still written, so on reload they join the preceding section.
                    if (section.length() > 0)
                    {
                        String sctname = "[" + section + "]\n";
                        // Bytes use mCoding (gb2312 unless setCoding changed it), and load decodes
                        // with mCoding as set when the constructor runs.
                        dos.write(sctname.getBytes(mCoding));
                    }
                    
                    LinkedHashMap kvMap = (LinkedHashMap) entry.getValue();
                    if (null != kvMap)
                    {
                        // 键值对循环
                        Iterator it = kvMap.entrySet().iterator();
                        while (it.hasNext())
                        {
                            Map.Entry e = (Map.Entry) it.next();
                            // Each pair is written as key=value ending in "\n", with no escaping
                            // of '=' or line breaks inside keys or values.
                            String item = (String) e.getKey() + "=" + (String) e.getValue() + "\n";
                            dos.write(item.getBytes(mCoding));
                        }
                        
                        dos.flush();
                    }
                }
            }
		}
		finally
		{
			IoUtils.safeClose(dos);
		}
		
		// Returns true whenever no IOException was thrown; failures surface as exceptions, never
		// as false.
		return true;
	}
	
	/**
	 * 读取Ini文件.
	 * 
	 * @throws IOException
	 */
	protected void load() throws IOException
	{
        InputStreamReader fileReader = null;
        File f = new File(mFilename);
        File dirFile = f.getParentFile();
        
        // Missing parent directories are created, and a missing file is created empty, which
        // leaves nothing to read.
        if (null != dirFile && !dirFile.exists())
        {
            dirFile.mkdirs();
        }
        
        if (!f.exists())
        {
            f.createNewFile();
        }
        else
        {
            BufferedReader bufferedReader = null;

            try
            {
                fileReader = new InputStreamReader(new FileInputStream(f), mCoding);
                bufferedReader = new BufferedReader(fileReader);
                read(bufferedReader);
            }
            finally
            {
                IoUtils.safeClose(bufferedReader);
                IoUtils.safeClose(fileReader);
            }
        }
        
	}
	
    /**
     * 读取配置文件.
     *
     * @param bufferedReader BufferedReader
     * @throws IOException
     */
    protected void read(BufferedReader bufferedReader) throws IOException
    {
        LinkedHashMap currentKVMap = null;
        
        String line = null;
        // Entries are added to mSectionMap without clearing it first.
        while ((line = bufferedReader.readLine()) != null)
        {
            line = line.trim();
            if (line.matches("\\[.*\\]")) // 是否句段
            {
                // The name is the text between the outer brackets exactly as written, so "[ a ]"
                // gives " a ", whereas IniReader trims it.
                String section = line.replaceFirst("\\[(.*)\\]", "$1");
                currentKVMap = new LinkedHashMap();
                // A repeated header replaces the earlier section together with its pairs.
                mSectionMap.put(section, currentKVMap);
            }
            else if (line.matches(".*=.*")) // 是否键值对
            {
                // Pairs that appear before any header go into the default section given to the
                // constructor.
                if (null == currentKVMap)
                {
                    currentKVMap = new LinkedHashMap();
                    mSectionMap.put(mDefaultSectionName, currentKVMap);
                }
                
                int i = line.indexOf('=');
                // The line is split at the first '=' and both parts are kept untrimmed, so "a =
                // b=c" gives key "a " and value " b=c", and "=x" gives an empty key; blank lines
                // and any other lines are dropped.
                currentKVMap.put(line.substring(0, i), line.substring(i + 1));
            }
        }
    }
}
