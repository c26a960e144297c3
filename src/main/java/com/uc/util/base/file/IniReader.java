/*
 * Parses UTF-8 INI text, from a file path or a stream, into a map from section name to a map of
 * key to value, and answers lookups from that map. Both load methods pass the text lines to
 * parseLines, which clears the map and rebuilds it. getValue then reads the map, falling back to
 * the "Default" section and to a caller-supplied default.
 */
package com.uc.util.base.file;

import com.uc.util.base.string.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Ini文件读取类.
 */
public class IniReader
{
    /**
     * 默认段落名称.
     */
    protected final static String DEFAULT_SECTION_NAME = "Default";

    /**
     * 映射表.
     */
    protected HashMap mSectionMap;

    public IniReader()
    {
        mSectionMap = new HashMap();
    }

    public IniReader(String filepath) throws IOException
    {
        this();

        load(filepath);
    }

    public void load(String filepath) throws IOException
    {
        String[] lines = null;
        File file = new File(filepath);
        // A missing file is created and nothing is parsed, so the map keeps whatever an earlier
        // load left in it.
        if (!file.exists()) {
        	FileUtils.createNewFile(filepath);
		} else {
			lines = FileUtils.readTextFile(file,"utf-8");
            parseLines(lines);
		}
    }

    public void load(InputStream stream) throws IOException
    {
        // A null stream leaves the current map unchanged.
        if (stream != null)
        {
            String[] lines = FileUtils.readTextFile(stream,"utf-8");
            parseLines(lines);
        }
    }

    private void parseLines(String[] lines)
    {
        // Each parse replaces all earlier content rather than merging with it.
        clear();

        if (lines != null && lines.length > 0)
        {
            // 有些编辑器还是会在utf-8编码文件的开头添加0xFEFF为文件标识，把它去掉
        	String line = lines[0];
            if (line != null && line.length() > 0)
            {
                char bom = line.charAt(0);
                if ((char) 65279 == bom)
                { // BOM, Byte Order Mark
                    lines[0] = line.substring(1);
                }
            }
            
            HashMap keyValueMap = null;

            for (String rawLine : lines)
            {
                line = rawLine.trim();

                if (!StringUtils.isEmpty(line))
                {
                    // Trimmed lines of one character are ignored, as are lines that are neither a
                    // bracketed header nor contain '=' after the first character.
                    if (line.length() >= 2)
                    {
                        // 区域段落
                        if (line.charAt(0) == '[' && line.charAt(line.length() - 1) == ']')
                        {
                            // Every bracket in the line is removed, not only the outer pair, so
                            // "[a[b]]" becomes the name "ab".
                            String sectionName = line.replace("[", "").trim();
                            sectionName = sectionName.replace("]", "").trim();

                            keyValueMap = new HashMap();

                            // A repeated header replaces the earlier section's map, so the pairs
                            // read under it before are lost.
                            mSectionMap.put(sectionName, keyValueMap);
                        }
                        // 键值对
                        else 
                        {
                            int index = line.indexOf('=');
                            // An index of 0 means the line begins with '=' and so has no key; such
                            // a line is skipped.
                            if (index > 0)
                            {
                                // Pairs that appear before any header go to the "Default" section.
                                if (null == keyValueMap)
                                {
                                    keyValueMap = new HashMap();
                                    mSectionMap.put(DEFAULT_SECTION_NAME, keyValueMap);
                                }
                                
                                String key = line.substring(0, index);
                                if (key != null) {
                                	key = key.trim();
                                } else {
                                	key = "";
                                }
                                // Only the first '=' splits, so "a = b=c" gives key "a" and value
                                // "b=c"; a later duplicate key overwrites the earlier value.
                                String value = line.substring(index + 1);
                                if (value != null) {
                                	value = value.trim();
                                }

                                keyValueMap.put(key, value);
                            }
                        }
                    }
                }
            }
        }
    }

    public void clear()
    {
        mSectionMap.clear();
    }

    public String getValue(String key)
    {
        return getValue(DEFAULT_SECTION_NAME, key, null);
    }

    public String getValue(String section, String key)
    {
        return getValue(section, key, null);
    }

    public String getValue(String section, String key, String defValue)
    {
        String value = defValue;

        // A null key returns defValue, and a null section means the "Default" section.
        if (key != null)
        {
            if (null == section)
            {
                section = DEFAULT_SECTION_NAME;
            }

            HashMap keyValueMap = (HashMap) mSectionMap.get(section);
            if (keyValueMap != null) {
                String val = (String) keyValueMap.get(key);
                // A stored empty value, from a line like "k=", is returned as "" rather than as
                // defValue.
                if (val != null)
                {
                    value = val;
                }
            }
        }

        return value;
    }
}
