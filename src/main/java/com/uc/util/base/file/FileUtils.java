package com.uc.util.base.file;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.DigestUtils;
import com.uc.util.base.endecode.M8EncryptionHandler;
import com.uc.util.base.io.IoUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.system.StorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 文件读取和写入工具
 *
 */
public final class FileUtils {

    /**
     * <br>
     * 创建文件或者文件夹结果，文件为空
     */
    public final static byte NULL_FILE = 1;
    /**
     * <br>
     * 创建文件或者文件夹结果，文件或者文件夹已经存在
     */
    public final static byte ALREADY_FILE = 2;
    /**
     * <br>
     * 创建文件或者文件夹结果，文件或者文件夹创建错误
     */
    public final static byte MKDIR_ERROR = 3;
    /**
     * <br>
     * 创建文件或者文件夹结果，需要空间不够的时候
     */
    public final static byte NO_SPACE = 4;
    /**
     * <br>
     * 创建文件或者文件夹结果，创建文件或者文件夹的未知错误
     */
    public final static byte UNKNOWN_ERROR = 5;
    /**
     * <br>
     * 删除文件或者文件夹结果，删除的文件没有全部删除
     */
    public final static byte NOT_ALL = 6;
    /**
     * <br>
     * 删除文件或者文件夹结果，删除文件或者文件夹时候意外错误
     */
    public final static byte FAILED = 7;
    /**
     * <br>
     * 文件操作结果，操作成功默认值
     */
    public final static byte SUCCESS = 0;

    /**
     * 从文件开头写数据
     */
    public static final byte WRITE_POS_BEGIN = 0x01;
    
    /**
     * 从当前指针位置读写数据
     */
    public static final byte WRITE_POS_CURRENT_POS = 0x00;
    
    /**
     * 从结尾写入数据
     */
    public static final byte WRITE_POS_END = 0x02;
    
    /**
     * 从指定位置写数据
     */
    public static final byte WRITE_POS_SPECIFIED = 0x03;
    
    private static final int PATH_ARRAY_LENGTH = 2;

    private static final double SIZE_1024 = 1024;
    /**
     * <br>
     * 百KB字节数
     */
    public static final double SIZE_100KB_FOR_BYTE = 100 * 1000D;

    /**
     * <br>
     * 备份文件的后缀
     */
    public static final String EXT_BAK = ".bak";
    /**
     * <br>
     * 默认名称,如index.html
     */
    public static final String DEFAULT_NAME = "index.html";

    /**
     * <br>
     * 时间格式
     */
    private static final String TIME_FORMAT_STRING = "yyyy-MM-dd HH:mm ";

    /**
     * <br>
     * 千字节单位
     */
    private static final String K_NAME = "K";
    /**
     * <br>
     * 兆字节单位
     */
    private static final String M_NAME = "M";
    private static final String G_NAME = "G";
    private static final String B_NAME = "B";

    private static final String NUMBER_FORMAT_STRING = "#.00";

    private static final String TAG = "FileUtils";
    // windows filename forbidden characters: \ / : * ? " < > |
    private static final String[] illegalChars = new String[] {"/", "\\", "?", "*", ":", "<", ">", "|", "\"" };

    /**
     * 将文件路径和文件名组合成一个完整的文件路径名
     *
     * @param dir  文件的存储路径
     * @param name 文件名
     * @return 文件的完整路径名
     */
    public static String joinPathAndName(String dir, String name) {

        // 考察dir是否结尾有路径分割符和name开始是否有路径分割符
        int len = dir.length();
        // Only File.separatorChar counts as a separator; a name starting with a different slash
        // still gets one added.
        boolean dirEndWithSep = (len > 0) && (dir.charAt(len - 1) == File.separatorChar);
        boolean useSep = dirEndWithSep || ((name.length() > 0) && (name.charAt(0) == File.separatorChar));
        // 已有分割符时直接拼接，否则中间补一个分割符
        if (useSep) {
            // If dir ends and name starts with a separator both are kept, e.g. "a/" and "/b" give
            // "a//b".
            return dir + name;
        } else {
            return dir + File.separatorChar + name;
        }
    }

    /**
     * <br>
     * 生成一个重复命名的路径：尾部有"(数字)"时数字加1，否则加上"(1)"
     *
     * @param path 文件的存储路径
     * @return 新的路径名
     */
    public static final String generateRepeatFileName(final String path) {
        // 创建一个新的文件名
        String fileName = null;
        String tempPath = path;
        try {
            // A trailing separator is removed so the counter goes on the last name, e.g. "dir(2)/"
            // becomes "dir(3)".
            if (tempPath.endsWith(File.separator)) {
                tempPath = tempPath.substring(0, tempPath.length() - 1);
            }

            // 匹配尾部数字
            final Pattern pattern = Pattern.compile("\\((\\d+)\\)$");
            final Matcher matcher = pattern.matcher(tempPath);
            // 有尾部数字时,直接将数字加1
            if (matcher.find()) {
                String digits = matcher.group(1);
                // A digit run too long for an int throws here and falls into the catch block.
                int num = Integer.parseInt(digits);
                // Only the digits are replaced, keeping text around them, e.g. "a(9)" becomes
                // "a(10)".
                fileName = tempPath.substring(0, matcher.start(1)) + String.valueOf(num + 1)
                        + tempPath.substring(matcher.end(1));
            } else {
                // 没有尾部数字时,加上（1）
                fileName = StringUtils.merge(tempPath, "(1)");
            }
        } catch (Exception e) {
            // On any failure, including a null path, the result is the bare name "(1)" with no
            // directory part.
            fileName = StringUtils.merge("", "(1)");
            ExceptionHandler.processHarmlessException(e);
        }

        return fileName;
    }

    /**
     * 逐级创建目录，遇到同名文件时改用重复命名的路径
     *
     * @param folder  要创建的目录路径
     * @return 实际创建或已存在的目录路径
     */
    public static String makeDir(String folder) {
        File file = new File(folder);
        // An existing directory is returned unchanged; otherwise each missing level is created
        // from the root down.
        if (!file.isDirectory()) {
            // 递归生成上级路径
            String parent = file.getParent();
            if (StringUtils.isNotEmpty(parent)) {
                // The parent may come back renamed, e.g. "a(1)" when a file named "a" exists, and
                // children are then built under that name.
                folder = makeDir(parent);
            }

            // 继续建立当前路径
            String fileName = file.getName();
            if (StringUtils.isNotEmpty(fileName)) {
                // Avoids a double slash when the parent is the root "/".
                if (folder.length() > 1) {
                    folder = StringUtils.merge(folder, "/");
                }
                // Uses "/" as the separator regardless of platform; the returned path may differ
                // from the request when a name was taken.
                folder = ensureDirExits(StringUtils.merge(folder, fileName));
            }
            return folder;
        } else {
            return folder;
        }
    }

    /**
     * 确保文件夹存在
     *
     * @param folder  要确保存在的目录路径
     * @return 实际使用的目录路径
     */
    private static String ensureDirExits(String folder) {
        String folderPath = folder;

        do {
            File file = new File(folderPath);
            if (!file.exists()) {
                boolean created = false;
                File fileForCreate = new File(folderPath);
                // mkdir creates only one level; the parent is assumed to exist from the recursive
                // call.
                created = fileForCreate.mkdir();
                if (!created) {
                    // 无法创建，改用重复命名的路径
                    fileForCreate.delete();
                    String repeatNamePath = generateRepeatFileName(folderPath);
                    File repeatFile = new File(repeatNamePath);
                    if (!repeatFile.exists()) {
                        created = repeatFile.mkdir();
                    }

                    // When neither the counted name is created nor already a directory, the
                    // original path is returned even though it does not exist.
                    if (created || (repeatFile.exists() && repeatFile.isDirectory())) {
                        folderPath = repeatNamePath;
                    }
                }
            } else if (!file.isDirectory()) {
                // 已存在同名文件，切换路径
                folderPath = generateRepeatFileName(folderPath);
                continue;
            }
            break;
        } while (true);
        return folderPath;
    }

    /**
     * 计算文件或文件夹的总大小
     *
     * @param file 文件或文件夹
     * @param size 累加的初始值
     * @return 初始值加上文件大小
     */
    public static long caculateFileSize(File file, long size) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                long childrenSize = 0L;
                if (files != null) {
                    for (File child : files) {
                        // Children start from 0 and are summed, so the caller's initial value is
                        // added once at this level.
                        childrenSize = caculateFileSize(child, 0L) + childrenSize;
                    }
                }
                size += childrenSize;
            } else {
                // Symbolic links to directories are followed, so linked content is counted and a
                // cycle can recurse without end.
                size += file.length();
            }
        }
        return size;
    }

    /**
     * <br>
     * 删除文件操作
     *
     * @param delFile
     *            要删除的文件
     * @return 0 {@link FileUtils#SUCCESS} 文件删除成功<br>
     *         6 {@link FileUtils#NOT_ALL} 删除的文件没有全部删除<br>
     *         7 {@link FileUtils#FAILED} 删除文件或者文件夹时候意外错误
     */
    public static byte deleteFile(File delFile) {
        byte result = FAILED;
        // result2 holds SUCCESS (0) until any child fails; result1 becomes FAILED only if this
        // entry cannot be removed.
        byte result1 = 0, result2 = 0;
        boolean result3 = false;
        if ((null != delFile) && delFile.exists()) {
            if (delFile.isDirectory()) {
                File[] files = delFile.listFiles();
                if (null != files) {
                    for (File file : files) {
                        // Any child status other than SUCCESS, including FAILED, marks the tree as
                        // NOT_ALL.
                        if (result2 != deleteFile(file)) {
                            result2 = NOT_ALL;
                        }
                    }
                }
            }


            result3 = delFile.delete();
            if (!result3) {
                result1 = FAILED;
            }

            // Both zero means SUCCESS; any mismatch, even children all removed with the directory
            // kept, is NOT_ALL.
            if (result1 == result2) {
                result = result1;
            } else {
                result = NOT_ALL;
            }
        } else {
            // A null or missing file reports FAILED rather than NULL_FILE.
            result = FAILED;
        }
        return result;
    }

    /**
     * <br>
     * 拷贝文件操作
     *
     * @param srcFile
     *            要拷贝的文件
     * @param sDir
     *            拷贝文件到该路径
     * @return 1 {@link FileUtils#NULL_FILE} 文件为空<br>
     *         3 {@link FileUtils#MKDIR_ERROR} 创建文件夹失败<br>
     *         4 {@link FileUtils#NO_SPACE} 空间不足<br>
     *         0 {@link FileUtils#SUCCESS} 拷贝文件成功
     */
    public static byte copyFile(File srcFile, String sDir) {
        if (srcFile == null || !srcFile.exists()) {
            return NULL_FILE;
        }
        // "/" is used as the separator, so sDir needs no trailing slash.
        String sFileName = sDir + "/" + srcFile.getName();
        File file = new File(sFileName);
        int iSame = 1;
        String sTempFileName = "", sTempFileName2 = "";
        if (file.exists()) {
            String sTempName = srcFile.getName();
            // The extension keeps its dot and the counter goes before it, e.g. "a.txt" becomes
            // "a(1).txt", then "a(2).txt".
            if (-1 != sTempName.lastIndexOf('.')) {
                sTempFileName = sTempName.substring(sTempName.lastIndexOf('.'));
                sTempFileName2 = sTempName.substring(0, sTempName.lastIndexOf('.'));
            } else {
                // With no dot the whole name is treated as the suffix and the stem is empty, so
                // "data" becomes "(1)data".
                sTempFileName = sTempName;
            }
            StringBuffer sb = new StringBuffer();
            while (file.exists()) {
                sb.delete(0, sb.length());
                sb.append(sDir).append("/").append(sTempFileName2).append("(").append(iSame).append(")")
                        .append(sTempFileName);
                sFileName = sb.toString();
                file = new File(sFileName);
                iSame++;
            }
        }
        if (srcFile.isDirectory()) {
            if (!file.mkdir()) {
                return MKDIR_ERROR;
            }
            if (srcFile.listFiles() != null) {
                File[] fileArr = srcFile.listFiles();
                for (File file_i : fileArr) {
                    // Results for children are ignored, so a failed nested copy still reports
                    // SUCCESS for the directory.
                    copyFile(file_i, file.getPath());
                }
            }
        } else {
            try {
                // Copies in append mode, but the target was found free above so the file starts
                // empty.
                copyOneFile(srcFile, file);
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
                // Every copy failure is reported as NO_SPACE, whatever the real cause.
                return NO_SPACE;
            }
        }
        return SUCCESS;
    }

    /**
     * <br>
     * 本地拷贝文件操作，拷贝一个文件到指定位置（追加写入）
     *
     * @param oldFile
     *            旧文件
     * @param newFile
     *            新文件
     * @throws IOException IOException
     */
    public static void copyOneFile(File oldFile, File newFile) throws IOException {
        copyOneFile(oldFile, newFile, true);
    }

    /**
     * 本地拷贝文件操作，拷贝一个文件到指定位置
     *
     * @param oldFile old file
     * @param newFile new file
     * @param append append
     * @throws IOException IOException
     */
    public static void copyOneFile(File oldFile, File newFile, boolean append) throws IOException {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        int copySize = 8192;

        try {
            byte[] data = new byte[copySize];
            fis = new FileInputStream(oldFile);
            bis = new BufferedInputStream(fis);
            // Appending keeps existing content of newFile; pass false to replace it.
            fos = new FileOutputStream(newFile, append);
            bos = new BufferedOutputStream(fos);

            int size;
            while ((size = bis.read(data)) != -1) {
                bos.write(data, 0, size);
            }
            bos.flush();
        } finally
        {
            // Each wrapper and its underlying stream are closed separately; closing bos also
            // flushes anything still buffered.
            IoUtils.safeClose(bis);
            IoUtils.safeClose(fis);
            IoUtils.safeClose(bos);
            IoUtils.safeClose(fos);
        }
    }

    /**
     * 判断文件名是否合法
     *
     * @param fileName 文件名
     * @return 是否合法，true为合法
     */
    public static boolean isFileNameCorrect(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return false;
        } else {
            boolean isCorrect = false;
            // Leading and trailing blanks are ignored, so a name of spaces only is rejected.
            fileName = fileName.trim();
            if (fileName.length() != 0) {
                isCorrect = true;
                for (String illegalChar : illegalChars) {
                    if (fileName.contains(illegalChar)) {
                        isCorrect = false;
                        break;
                    }
                }

                // 如果没有illegal的字符被发现，在检查其他不合法字符
                if (isCorrect) {
                    // Surrogate characters, such as emoji, make a name invalid besides the listed
                    // separators and reserved symbols.
                    isCorrect = !StringUtils.containsSurrogateChar(fileName);
                }
            }

            return isCorrect;
        }
    }

    /**
     * 把文件名中的非法字符去掉
     *
     * @param fileName 原名
     * @return 处理后的文件名
     */
    public static String fixFileName(String fileName) {
        String tmp;
        if (null == fileName) {
            tmp = null;
        } else {
            tmp = fileName.toString();
            for (String illegalChar : illegalChars) {
                // Forbidden characters are removed, not replaced, so "a:b" becomes "ab" and an
                // all-forbidden name becomes empty.
                tmp = tmp.replace(illegalChar, "");
            }

            if (StringUtils.containsSurrogateChar(tmp)) {
                tmp = StringUtils.removeSurrogateChars(tmp);
            }
        }
        return tmp;
    }

    /**
     * 压缩文件名的长度，在加后缀时。
     *
     * @param rawFileName 原文件名
     * @param expectedLength the length of the return string
     * @return the output string's length maybe less than len
     */
    public static String reduceFileName(final String rawFileName, final int expectedLength) {
        String ret = rawFileName;
        // Names shorter than expectedLength, or a non-positive length, are returned unchanged;
        // equal length is still shortened.
        if (rawFileName != null && rawFileName.length() >= expectedLength && expectedLength > 0) {
            String ext = getExtension(rawFileName);
            if (StringUtils.isEmpty(ext)) {
                ret = rawFileName.substring(0, expectedLength);
            } else {
                // One character is reserved for the dot, e.g. "abcdef.txt" with length 8 gives
                // "abcd.txt".
                int pradixDotPosition = expectedLength - 1 - ext.length();
                if (pradixDotPosition < 0) {
                    // An extension longer than the limit leaves only "." plus the whole extension,
                    // so the result can exceed expectedLength.
                    pradixDotPosition = 0;
                }
                ret = rawFileName.substring(0, pradixDotPosition) + "." + ext;
            }
        }
        return ret;
    }

    /**
     * <b>根据文件名获取后缀(不含 .) </b>
     *
     * @param filePathorUrl 文件的路径
     * @return 文件的后缀
     */
    public static String getExtension(String filePathorUrl) {
        return getExtension(filePathorUrl, false);
    }

    /**
     * 根据文件名获取后缀
     *
     * @param filePathorUrl 文件路径或URL
     * @param prefix 后缀中是否包括'.'号
     * @return 后缀，如果没有后缀，返回空字符串
     */
    public static String getExtension(String filePathorUrl, boolean prefix) {
        if (filePathorUrl == null) {
            return null;
        }
        String ext = "";
        int index = filePathorUrl.lastIndexOf('.');
        // A leading dot, as in ".bashrc", or a trailing dot yields no extension; a dot inside a
        // directory name of a URL also counts.
        if (index > 0 && index != filePathorUrl.length() - 1) {
            if (prefix) { // 保留 .
                ext = filePathorUrl.substring(index);
            } else {
                ext = filePathorUrl.substring(index + 1);
            }
        }
        return ext;
    }

    /**
     * 根据全路径，返回不含后缀的文件名
     *
     * @param fullPath 文件的全路径
     * @return 文件名；没有路径分割符时返回原路径
     */
    public static String getFileNameFromPath(String fullPath) {
        if (fullPath == null) {
            return null;
        } else {
            String reval = fullPath;

            int lastInd = fullPath.lastIndexOf(File.separator);
            // lastInd is always below the length, so any path with a separator takes this branch
            // and one without is returned whole.
            if (lastInd >= 0 && lastInd < fullPath.length()) {
                reval = fullPath.substring(lastInd + 1);
                int lastDot = reval.lastIndexOf('.');
                // After a separator, a name without a usable extension yields null, e.g. "/a/b"
                // gives null while "/a/b.txt" gives "b".
                if (lastDot > 0 && lastDot != reval.length() - 1) {
                    reval = reval.substring(0, lastDot);
                } else {
                    // 无后缀时返回空
                    reval = null;
                }
            }
            return reval;
        }
    }

    /**
     * 返回路径中最后一个'/'或'\'之后的部分
     *
     * @param path 文件路径
     * @return 文件名，没有分割符时为null
     */
    public static String getFileName(String path) {
        int lastSlashIndex = getLastSlashIndex(path);
        // Returns an empty string for a path ending in a separator and null when there is none.
        if (lastSlashIndex >= 0 && lastSlashIndex < path.length()) {
            return path.substring(lastSlashIndex + 1);
        }
        return null;
    }

    /**
     * 返回路径中包含最后一个'/'或'\'的目录部分
     *
     * @param path 文件路径
     * @return 目录路径，没有分割符时为null
     */
    public static String getDirectoryPath(String path) {
        int lastSlashIndex = getLastSlashIndex(path);
        if (lastSlashIndex >= 0 && lastSlashIndex < path.length()) {
            return path.substring(0, lastSlashIndex + 1);
        }
        return null;
    }

    /**
     * 返回路径中最后一个'/'或'\'的位置
     *
     * @param path 文件路径
     * @return 位置，路径为空时为-1
     */
    public static int getLastSlashIndex(String path) {
        if (StringUtils.isEmpty(path)) {
            return -1;
        }
        // Both slash kinds are checked regardless of platform, so "a\\b/c" splits at the later
        // one.
        return Math.max(path.lastIndexOf("/"), path.lastIndexOf("\\"));
    }

    /**
     * <br>
     * 判断文件夹是否存在
     *
     * @param path 文件路径
     * @return 文件是否存在
     */
    public static boolean isFolderExists(String path) {
        // Returns true for plain files as well as directories.
        return isFileExists(path);
    }

    /**
     * <br>
     * 判断文件是否存在
     *
     * @param filePath 文件路径
     * @return 文件是否存在
     */
    public static boolean isFileExists(String filePath) {
        boolean bRet = false;
        if (!StringUtils.isEmpty(filePath)) {
            try {
                bRet = new File(filePath).exists();
            } catch (Exception fnf) {
                ExceptionHandler.processFatalException(fnf);
            }
        }
        return bRet;
    }

    /**
     * 拷贝一个asset下的文件到指定目录
     *
     * @param am Application Asset Manager
     * @param asset asset 路径
     * @param target 要拷贝至的path
     * @return true为成功，false为失败
     */
    public static boolean copyAssetFile(AssetManager am, String asset, String target) {

        if (am == null) {
            return false;
        }

        boolean result = false;
        InputStream is = null;
        OutputStream os = null;
        try {
            is = am.open(asset);
            os = new FileOutputStream(target);

            // 8096 bytes per read; the size only affects speed.
            byte[] buf = new byte[8096];
            int rc;
            while ((rc = is.read(buf)) != -1) {
                os.write(buf, 0, rc);
            }
            result = true;

        } catch (Exception ex) {

            // A missing asset or unwritable target gives false, and a partial target file may
            // remain.
            result = false;

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    ExceptionHandler.processFatalException(ex);
                    result = false;
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    ExceptionHandler.processFatalException(ex);
                    result = false;
                }

            }
        }

        return result;
    }

    /**
     * Cached per process: 0 not checked, 1 writable, -1 not writable.
     */
    private static int mEnableWriteToExtsdcardInV4_4 = 0;                    // 是否有权限向外置存储写文件(0 未检测, 1 可写, -1 不可写)

    /**
     * 通过反射调用Context.getExternalFilesDirs，获取各外部存储上属于本应用的目录
     *
     * @param context Context.
     * @param type String type
     * @return 目录数组，失败时为null
     */
    public static File[] getExternalFilesDirs(final Context context, final String type) {
        File[] remoteFilesDirs = null;
        try {
            final Method method = context.getClass().getMethod("getExternalFilesDirs", new Class[] {String.class });
            if (method != null) {
                // An empty string is passed as the type, not the type argument, so the top-level
                // app directory is requested on every storage.
                return (File[]) method.invoke(context, new Object[] {"" });
            }
            // Reached only if getMethod returned null, which it does not; a missing method throws
            // and leaves the result null.
            remoteFilesDirs = new File[0];
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return remoteFilesDirs;
    }

    /**
     * 根据路径取对应的外置存储
     *
     * @param path The path in Storage.
     * @return 返回目标路径
     */
    public static String getSndStorageByPath(String path) {
        List<String> mSecondaryStorages = StorageUtils.getSecondaryStorages();
        String tmp;
        for (String mSecondaryStorage : mSecondaryStorages) {
            tmp = mSecondaryStorage;
            // The storage must match the whole path or be followed by a separator. The first
            // match in list order wins; a null path throws NullPointerException.
            if (path.equals(tmp) || path.startsWith(tmp + File.separatorChar)) {
                return tmp;
            }
        }
        return null;
    }


    /**
     * 获取外置存储卡的私有目录
     *
     * @param context Context
     * @param type 类型
     * @param storagePath 外置存储的路径
     * @return 目标路径
     */
    public static File getPrivateFileDir(Context context, String type, String storagePath) {
        if (StringUtils.isEmpty(storagePath)) {
            return null;
        }

        File remoteFilesDirs[] = getExternalFilesDirs(context, null);
        if (remoteFilesDirs != null) {
            for (int i = 0; i < remoteFilesDirs.length; i++) {
                // Entries can be null for storage that is unavailable, so they are skipped.
                if (remoteFilesDirs[i] == null || remoteFilesDirs[i].getAbsolutePath() == null) {
                    continue;
                }
                // The directory must lie under the storage path, so "/mnt/sd" does not match a
                // directory under "/mnt/sd2".
                if (remoteFilesDirs[i].getAbsolutePath().startsWith(storagePath + File.separatorChar)) {
                    return remoteFilesDirs[i];
                }
            }
        }

        return null;
    }

    /**
     * 获取外置存储卡的私有目录.
     *
     * @param context the Context.
     * @param path the path.
     * @return app在外置存储卡中所申请并属于该app的路径.
     */
    public static String getPrivateDirByPath(Context context, String path) {
        String privatePath = null;
        String externPath = getSndStorageByPath(path);
        if (externPath != null) {
            File privateDir = getPrivateFileDir(context, null, externPath);
            if (privateDir != null) {
                privatePath = privateDir.getAbsolutePath();
            }
        }
        return privatePath;
    }


    /**
     * google对android4.4 之后，禁止应用直接写第二个Extsdcard。
     * 写文件前,通过本方法判断当前路径是否有权限写文件.
     *
     * @param context  Context
     * @param rootpath 文件路径
     * @return if it is accessable in Android 4.4
     */
    public static boolean isDirAccessableInV4_4(final Context context, final String rootpath) {
        if (Build.VERSION.SDK_INT < 19) {   // 如果android4.4以下,返回权限可以写文件
            return true;
        }
        // A cached success skips all checks; a cached -1 still goes on to the private-directory
        // test.
        if (mEnableWriteToExtsdcardInV4_4 == 1) {
            return true;
        }

        String externPath = FileUtils.getSndStorageByPath(rootpath);
        if (externPath != null) {
            File privateDir = FileUtils.getPrivateFileDir(context, null, externPath);
            if (privateDir != null) {
                // True means rootpath lies outside the app's private directory on that storage,
                // where writes may be refused on API 19 and later.
                boolean showToast = !rootpath.startsWith(privateDir.getAbsolutePath());
                // The probe runs once per process; after a failed probe the cached -1 makes every
                // later outside path report false without trying again.
                if (showToast && mEnableWriteToExtsdcardInV4_4 == 0) {
                    // 尝试在外置存储根目录创建一个临时文件来检测写权限
                    File file = null;
                    // The current time in milliseconds is used as a probe name that is unlikely to
                    // clash with an existing file.
                    String name = System.currentTimeMillis() + "";
                    if (externPath.endsWith(File.separator)) {
                        file = new File(externPath + name);
                    } else {
                        file = new File(externPath + File.separator + name);
                    }
                    try {
                        // A thrown IOException is ignored; the existence check below decides the
                        // outcome.
                        file.createNewFile();
                    } catch (IOException e) {
                    }

                    if (file.exists()) {
                        // The probe file is removed right away so the check leaves nothing on the
                        // storage.
                        file.delete();
                        showToast = false;
                        mEnableWriteToExtsdcardInV4_4 = 1;
                    } else {
                        mEnableWriteToExtsdcardInV4_4 = -1;
                    }
                }

                return !showToast;
            }
        }

        // Paths not on secondary storage, or with no private directory found, are treated as
        // writable.
        return true;
    }

    /**
     * <br>
     * 从文件获取二进制数据
     *
     * @param file 要读取的文件
     * @return 文件的二进制数据
     * @throws IOException IOException
     */
    public static byte[] getBytesFromFile(File file) throws IOException {
        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        byte[] raw = new byte[1024 * 4];
        try {
            in = new FileInputStream(file);
            out = new ByteArrayOutputStream();
            int n = -1;
            while ((n = in.read(raw)) != -1) {
                out.write(raw, 0, n);
            }

            // Closing the byte stream is harmless but not needed; only the file stream holds a
            // resource.
            return out.toByteArray();

        } finally {
            IoUtils.safeClose(in);
            IoUtils.safeClose(out);
        }
    }

    /**
     * 把一段二进制数据写到指定目录下的文件
     * 
     * @param dirPath 存放的目录
     * @param name 文件名
     * @param contents 要存储的二进制数据
     * @return 成功则为true
     */
    public static boolean writeBytes(String dirPath, String name, byte[] contents) {
        if (contents != null) {
            // A null array returns false without touching the disk.
            return writeBytes(dirPath, name, contents, 0, contents.length);
        }
        return false;
    }

    /**
     * Create a backup file path based on specified path
     *
     * @param path File path
     * @return Backup file path
     */
    public static String genBackupFilePath(String path) {
        return path + EXT_BAK;
    }

    /**
     * 删除文件
     *
     * @param path File path
     * @return True - If it is removed successfully.
     */
    public static boolean delete(String path) {
        return delete(new File(path));
    }

    /**
     * Rename a file
     *
     * @param srcFile       source file object
     * @param destPath      final dest file pah
     * @return If rename succeed, returns true
     */
    public static boolean rename(File srcFile, String destPath) {
        boolean ret = false;

        File destFile = new File(destPath);
        // renameTo fails across file systems and, on some platforms, when the target exists, which
        // the temp-file writer handles with a backup step.
        ret = srcFile.renameTo(destFile);

        return ret;
    }

    /**
     * 从指定路径读取文件的全部内容
     *
     * @param path      File path
     * @return byte array，路径为空或读取失败时为null
     */
    public static byte[] readBytes(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        return FileUtils.readBytes(new File(path));
    }

    /**
     * 从一个文件读取数据并按字节数组返回
     *
     * @param file File object.
     * @return byte array
     */
    public static byte[] readBytes(File file) {
        byte[] contents = null;
        FileInputStream is = null;

        try {
            if (file != null && file.exists()) {
                is = new FileInputStream(file);
                contents = IoUtils.readFullBytes(is);
            }
        } catch (Exception e) {
        } finally {
            IoUtils.safeClose(is);
        }

        return contents;
    }

    /**
     * <br>
     * 分步读写数据，放在对应的路径位置
     *
     * @param path 路径
     * @param iPos 写入位置
     * @param offset 偏移量
     * @param buf 要保存的数据
     * @return 成功则为true，否则为false
     */
    public static boolean writeBytes(String path, byte iPos, int offset, byte[] buf) {
        boolean bRet = false;
        RandomAccessFile raf = null;
        // The file is opened without append, so WRITE_POS_CURRENT_POS writes at the start here.
        raf = openFile(path, false);
        if (raf != null) {
            bRet = writeBytes(raf, iPos, offset, buf);
            IoUtils.safeClose(raf);
        }
        return bRet;
    }

    /**
     * 写数据到指定文件
     *
     * @param file           File object
     * @param headBuf        要在文件头写的数据,如不需要，传入NULL即可
     * @param contents       source content of byte array to be written
     * @param offset         oOffset of contents to wirte to
     * @param len            The size of contents to write
     * @param isSync         Is sync to disk
     * @return True - If content is written successfully.
     */
    public static boolean writeBytes(File file, byte[] headBuf, byte[] contents, int offset,
                                     int len, boolean isSync) {
        boolean ret = false;
        try {
            ret = writeBytesBase(file, headBuf, contents, offset, len, isSync);
        } catch (FileNotFoundException fnf) {
            ExceptionHandler.processFatalException(fnf);
        } catch (IOException ioe) {
            ExceptionHandler.processFatalException(ioe);
        }
        return ret;
    }

    /**
     * 写数据到指定文件
     *
     * @param file File object
     * @param contents source content of byte array to be written
     * @param offset Offset of contents to wirte to
     * @param len The size of contents to write
     * @return True - If content is written successfully.
     */
    public static boolean writeBytes(File file, byte[] contents, int offset, int len) {
        return writeBytes(file, null, contents, offset, len, false);
    }

    /**
     * 写数据到指定文件
     *
     * @param file           File object
     * @param headBuf        要在文件头写的数据,如不需要，传入NULL即可
     * @param msgBuf         要保存的数据
     * @param offset         oOffset of contents to wirte to
     * @param len            The size of contents to write
     * @param isSync         Is sync to disk
     * @return True - If content is written successfully.
     * @throws FileNotFoundException if any file opearation fails.
     * @throws IOException if any file opearation fails.
     */
    public static boolean writeBytesBase(File file, byte[] headBuf, byte[] msgBuf,
                                         int offset, int len, boolean isSync) throws FileNotFoundException, IOException {
        FileOutputStream os = null;
        try {
            // Opens without append, so the file is truncated and headBuf, when given, becomes the
            // first bytes, followed by len bytes of msgBuf from offset.
            os = new FileOutputStream(file);
            if (headBuf != null) {
                os.write(headBuf);
            }
            os.write(msgBuf, offset, len);
            os.flush();
            // sync() forces the data to the device; flush() alone only empties the Java stream,
            // and a FileOutputStream has no buffer of its own.
            if (isSync) {
                FileDescriptor fd = os.getFD();
                if (fd != null) {
                    fd.sync();
                }
            }
        } finally {
            IoUtils.safeClose(os);
        }
        return true;
    }

    /**
     * <br>
     * 先写入临时文件，再重命名为目标文件
     *
     * @param dirPath 路径
     * @param name 要保存的文件名
     * @param headBuf 要在文件头写的数据,如不需要，传入NULL即可
     * @param buf 要保存的数据
     * @return 成功则为true，否则为false
     * @throws FileNotFoundException FileNotFoundException
     * @throws IOException IOException
     */
    public static boolean writeBytes(String dirPath, String name, byte[] headBuf, byte[] buf,
                                     int offset, int len, boolean isSync) throws FileNotFoundException, IOException {
        boolean bRet = false;
        if (!StringUtils.isEmpty(dirPath) && (!StringUtils.isEmpty(name)) && (buf != null)) {
            // The timestamp prefix keeps the temporary name distinct from the target so the old
            // file stays intact until the rename.
            String tempFileName =  System.currentTimeMillis() + name;
            // dirPath is concatenated without a separator, so it must already end with one, e.g.
            // "/data/" plus "1700000000000a.txt".
            File tempFile = createNewFile(dirPath + tempFileName);
            // writeBytesBase either returns true or throws, so an I/O error leaves the temporary
            // file behind and propagates to the caller.
            if (writeBytesBase(tempFile, headBuf, buf, offset, len, isSync)) {
                boolean rename = rename(tempFile, dirPath + name);
                if (!rename) {
                    // 重命名失败时，先把目标文件移到备份路径，再重试
                    String destFile = dirPath + name;
                    String backupFile = genBackupFilePath(destFile);
                    // Any earlier backup is removed first so the existing target can be moved onto
                    // the backup path.
                    delete(backupFile);
                    // Moving the current target aside frees its name for the retried rename; if
                    // the retry fails too, the old content survives only under the .bak path.
                    rename(new File(destFile), backupFile);
                    // try again
                    rename = rename(tempFile, destFile);
                    if (rename) {
                        // The backup is dropped only after the new file is in place.
                        delete(backupFile);
                    } else { // for two failures, return false.
                        return false;
                    }
                }
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * <br>
     * 把二进制数据写到指定位置
     *
     * @param dirPath 路径
     * @param name要保存的文件名
     * @param buf 要保存的数据
     * @return 成功则为true，否则为false
     */
    public static boolean writeBytes(String dirPath, String name, byte[] buf, int offset, int len) {
        boolean bRet = false;
        try {
            bRet = writeBytes(dirPath, name, null, buf, offset, len, false);
        } catch (FileNotFoundException fnf) {
            ExceptionHandler.processFatalException(fnf);
        } catch (IOException ioe) {
            ExceptionHandler.processFatalException(ioe);
        }
        return bRet;
    }

    /**
     * <br>
     * 分步读写数据，放在对应的路径位置
     *
     * @param raf 要写入的文件
     * @param iPos 写入位置
     * @param offset 偏移量
     * @param buf 要保存的数据
     * @return 成功则为true，否则为false
     */
    public static boolean writeBytes(RandomAccessFile raf, byte iPos, int offset, byte[] buf) {
        boolean bRet = false;
        // Empty or null buffers are rejected with false rather than counted as a zero-length
        // write.
        if (null != raf && null != buf && buf.length != 0) {
            try {
                switch (iPos) {
                    case WRITE_POS_BEGIN :
                        raf.seek(0);
                        break;
                    case WRITE_POS_END :
                        raf.seek(raf.length());
                        break;
                    case WRITE_POS_SPECIFIED :
                        // The offset is used only for WRITE_POS_SPECIFIED; the other modes ignore
                        // it.
                        raf.seek(offset);
                        break;
                    // WRITE_POS_CURRENT_POS and any unknown value write at the current pointer,
                    // which for openFile(path, false) is position 0.
                    default :
                        break;
                }

                raf.write(buf);
                bRet = true;
            } catch (Throwable e) {
            }
        }
        return bRet;
    }

    /**
     * 打开一个本地RandomAccessFile，默认接受一个文件路径和一个指定是否文件末尾的标记
     *
     * @param path
     * @param isAppend
     * @return RandomAccessFile
     */
    public static RandomAccessFile openFile(String path, boolean isAppend) {
        RandomAccessFile raf = null;
        try {
            // Mode "rw" creates the file when missing and never truncates, so writing from the
            // beginning overwrites bytes in place and leaves a longer tail.
            raf = new RandomAccessFile(path, "rw");
            if (isAppend) {
                long iFileSize = raf.length();
                // Seeking is skipped on an empty file because position 0 is already the end.
                if (iFileSize > 0) {
                    raf.seek(iFileSize);
                }
            }
        } catch (Throwable fnf) {
            ExceptionHandler.processFatalException(fnf);
        }
        // Null when opening fails; callers must check before use.
        return raf;
    }

    /**
     * 创建一个新文件，已存在的文件会先被删除
     *
     * @param path
     * @return File
     */
    public static File createNewFile(String path) {
        return createNewFile(path, false);
    }

    /**
     * 创建一个新文件
     *
     * @param path
     * @param isOverWrite false时先删除已存在的文件，true时保留已存在的文件
     * @return File
     */
    public static File createNewFile(String path, boolean isOverWrite) {
        File file = new File(path);
        // The flag works opposite to its name: false deletes an existing file, true keeps it and
        // its content.
        if (!isOverWrite) {
            if (file.exists()) {
                file.delete();
            }
        }
        if (!file.exists()) {
            try {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    // Parent directories are created only when missing; a mkdirs failure shows up
                    // as a createNewFile exception.
                    parent.mkdirs();
                }
                // Failures are only reported, so the returned File may not exist; callers must not
                // take existence for granted.
                file.createNewFile();
            } catch (Exception fnf) {
                ExceptionHandler.processFatalException(fnf);
            }

        }
        return file;
    }

    /**
     * <br>
     * 去掉(file://)前缀，转换为文件路径
     *
     * @param uri
     *            要转换的文件名
     * @return 转换后的文件名
     */
    public static String convertLocalFileUri2FileName(String uri) {
        if (StringUtils.isEmpty(uri)) {
            return uri;
        }
        String prefixName = "file://";
        if (uri.length() > prefixName.length() && uri.startsWith(prefixName)) {
            return uri.substring(prefixName.length());
        } else {
            return uri;
        }
    }

    /**
     * <br>
     * 读取小文件的内容
     *
     * @param contentURI
     *            路径
     * @param encrypt
     *            文件是否经过加密，true时解密后返回
     * @return 读取到的文件内容
     */
    public static byte[] readSmallFileContent(String contentURI, boolean encrypt) {
        byte[] contents = null;
        contents = FileUtils.readBytes(contentURI);
        if (null != contents) {
            if (encrypt) {
                // 解密
                return M8EncryptionHandler.m8Decode(contents, M8EncryptionHandler.LOCAL_M8_KEY);
            }
        } else {
            contents = null;
        }
        return contents;
    }

    /**
     * <br>
     * 读取小文本文件的内容
     *
     * @param contentURI
     *            路径
     * @param encrypt
     *            文件是否经过加密，true时解密后返回
     * @return 读取到的文件内容
     */
    public static String readSmallFileTextContent(String contentURI, boolean encrypt) {
        String retStr = null;
        byte[] content = readSmallFileContent(contentURI, encrypt);
        if (null != content) {
            try {
                // Text is always decoded as UTF-8, even when written with another encoding.
                retStr = new String(content, "utf-8");
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
                retStr = null;
            }
        }

        return retStr;
    }

    /**
     * <br>
     * 保存文本内容到小文件
     *
     * @param contentURI
     *            路径
     * @param content
     *            要保存的内容
     * @param encoding
     *            要保存的文件的编码
     * @param encrypt
     *            true时使用加密保存文件，false时直接保存
     * @return 成功，返回true，否则，返回false
     */

    public static boolean writeSmallFileTextContent(String contentURI, String content,
            String encoding, boolean encrypt) {
        boolean result = false;
        byte[] contents = null;
        // An empty string is not written, so an existing file keeps its old content.
        if (!StringUtils.isEmpty(contentURI) && !StringUtils.isEmpty(content)) {
            try {
                if (StringUtils.isNotEmpty(encoding)) {
                    contents = content.getBytes(encoding);
                } else {
                    // Without an encoding the platform default charset is used, which
                    // readSmallFileTextContent does not mirror.
                    contents = content.getBytes();
                }
                if (contents == null) {
                    return false;
                }
            } catch (Throwable e) {
                ExceptionHandler.processFatalException(e);
                return false;
            }

            if (encrypt) {
                // 加密
                contents = M8EncryptionHandler.m8Encode(contents,
                        M8EncryptionHandler.LOCAL_M8_KEY);
                if (contents == null || contents.length == 0) {
                    return false;
                }
            }
            // Overwrites the whole file in place, not through a temporary file.
            result = writeBytes(new File(contentURI), contents, 0, contents.length);
        }
        return result;
    }

    /**
     * 获取文件的MD5字符串
     *
     * @param file  要获取的文件
     * @param computeTimeout 计算MD5时间的长度(毫秒), 计算到这个时间还没结束,就停止计算,返回空
     * @return 获取到的MD5字符串
     * @throws IOException IOException
     */
    public static String getFileMD5String(File file, long computeTimeout) throws IOException {
        MessageDigest messagedigest = null;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            ExceptionHandler.processFatalException(e);
            return "";
        }
        FileInputStream in = null;
        BufferedInputStream bufIn = null;
        long currTime = 0;
        long startTime = System.currentTimeMillis();
        try {
            in = new FileInputStream(file);
            bufIn = new BufferedInputStream(in);
            byte[] buffer = new byte[16384];
            int len = -1;
            // Stops on a read of 0 bytes as well as on end of stream.
            while ((len = bufIn.read(buffer)) > 0) {
                currTime = System.currentTimeMillis();
                // The time limit is checked only between 16 KB reads, so a single slow read can
                // run past it; a timeout of 0 or less means no limit.
                if (computeTimeout > 0 &&  (currTime - startTime) > computeTimeout) {
                    // An empty string signals a timeout or a missing algorithm, which callers must
                    // treat as failure.
                    messagedigest.reset();
                    return "";
                }
                messagedigest.update(buffer, 0, len);
            }

            byte[] digest = messagedigest.digest();
            String md5 = DigestUtils.bufferToHex(digest);

            return md5;
        } finally {
            IoUtils.safeClose(bufIn);
            IoUtils.safeClose(in);
        }
    }

    /**
     * 检查文件MD5是否和预想的一致，一致返回true，否则返回false
     *
     * @param file  文件
     * @param exceptionMD5 预想的MD5
     * @param computeTimeout 计算MD5时间的长度(毫秒), 计算到这个时间还没结束,就停止计算
     * @return 文件MD5和预想的一致，则返回true，否则false
     */
    public static boolean checkFileMd5(File file, String exceptionMD5, long computeTimeout) {
        if (file == null || !file.exists() || !file.isFile()) {
            return false;
        }
        if (StringUtils.isEmpty(exceptionMD5)) {
            return false;
        }
        String MD5 = "";
        try {
            MD5 = getFileMD5String(file, computeTimeout);
            if (StringUtils.isEmpty(MD5)) {
                return false;// 无法获取文件MD5，返回false
            }
        } catch (IOException e) {
            // When an IOException occurs MD5 remains "", so the comparison below yields false
            // because exceptionMD5 is known to be non-empty.
            ExceptionHandler.processSilentException(e);
        }
        // Comparison ignores case and surrounding whitespace, so upper- and lower-case hex digests
        // match.
        return exceptionMD5.trim().toLowerCase(Locale.ENGLISH).equals(MD5.trim().toLowerCase(Locale.ENGLISH));
    }

    /**
     * <br>
     * 通过文件长度(字节为单位)，返回格式化后的字符串，不超过100000字节时以K为单位显示，否则以M为单位显示
     *
     * @param fileSize
     *            要判读的文件的长度
     * @return 格式化后的字节长度
     */
    public static String getFileSizeDesp(final double fileSize) {
        String sizeDesp;
        // Up to 100 000 bytes are shown in K with one decimal, above in M with two; e.g. 51 200
        // gives "50K" and 2 097 152 gives "2M".
        if (fileSize <= SIZE_100KB_FOR_BYTE) {
            DecimalFormat d = new DecimalFormat("#.#");
            // The threshold is decimal but division is binary, so 100 000 bytes shows as "97.7K".
            sizeDesp = d.format(fileSize / SIZE_1024) + FileUtils.K_NAME;
        } else {
            DecimalFormat d = new DecimalFormat("#.##");
            sizeDesp = d.format(fileSize / (SIZE_1024 * SIZE_1024)) + FileUtils.M_NAME;
        }
        return sizeDesp;
    }

    /**
     * 通过文件长度(字节为单位)，返回格式化后的字符串，不超过100000字节时以K为单位显示，否则以M为单位显示
     *
     * @param fileSize
     *            要判读的文件的长度
     * @return 格式化后的字节长度
     */
    public static String getFileSizeDesp(long fileSize) {
        // Long values above 2^53 lose precision in the conversion, which the formatting does not
        // show.
        return getFileSizeDesp(fileSize * 1.0);
    }

    /**
     * 通过文件长度(字节为单位)，返回格式化后的字符串，不超过100000字节时以K为单位显示，否则以M为单位显示 如果发生异常,返回一个默认
     *
     * @param fileSize
     *            要判读的文件的长度
     * @param defaultStr
     *            default string if exception occurs.
     *
     * @return formated string of fileSize
     */
    public static String getFileSizeDesp(long fileSize, String defaultStr) {
        try {
            final String result= getFileSizeDesp(fileSize);
            if (!StringUtils.isEmpty(result)) {
                return result;
            }
            // An empty formatted result also falls back to the default text.
            return defaultStr;
        } catch (Exception e) {
            // 出现异常时使用默认的
        }
        return defaultStr;
    }

    /**
     * @param dir 要创建的目录
     * @return 结果值 </p>
     *         创建成功 {@link FileUtils#SUCCESS} 路径为空 {@link FileUtils#NULL_FILE}
     *         已存在文件的结果值 {@link FileUtils#ALREADY_FILE} 创建失败 {@link FileUtils#UNKNOWN_ERROR}
     */
    public static byte makeDirs(final String dir) {
        byte ret = FileUtils.SUCCESS;
        if (StringUtils.isEmpty(dir)) {
            ret = NULL_FILE;
        } else {
            File file = new File(dir);
            // Any existing entry, even a plain file, reports ALREADY_FILE.
            if (file.exists()) {
                ret = ALREADY_FILE;
            } else { // 注意，这里可能因空间不足创建失败。
                // mkdirs can also fail for lack of space or permission; both give UNKNOWN_ERROR.
                final boolean ok = file.mkdirs();
                if (!ok) {
                    ret = UNKNOWN_ERROR;
                }
            }
        }
        return ret;
    }

    /**
     * 删除文件
     *
     * @param file
     *            要删除的文件对象
     * @param cleaner
     *            过滤不符合条件的文件（例如：假定要删除文件夹下的所有后缀名为“.temp”的文件，在filter中<br>
     *            的实现时，满足要求的文件返回ture，删除该文件返回false）
     * @return boolean
     */
    public static boolean delete(File file, FilenameFilter cleaner) {
        boolean ret = false;

        if (file.isDirectory()) {
            // first delete all the files in the dir
            String list[] = file.list(cleaner);
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    ret = delete(new File(file, list[i]), cleaner);
                    if (!ret) {
                        return false;
                    }
                }
            }
        }
        try {
            // True is the default so a non-empty directory whose filtered children were removed
            // still counts as success.
            ret = true; // 默认返回true
            // 删除文件后，查看该文件夹是否为空(无筛选条件)，如果为空也给删除掉，否则会出现一堆空文件夹
            String list[] = file.list();
            if (!(null != list && list.length != 0)) {
                ret = file.delete();
            }
        } catch (Throwable e) {
        }

        return ret;
    }

    /**
     * 删除文件
     *
     * @param file
     *            要删除的文件对象
     * @return boolean
     */
    public static boolean delete(File file) {
        boolean ret = false;

        if (file.isDirectory()) {
            // first delete all the files in the dir
            String list[] = file.list();
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    ret = delete(new File(file, list[i]));
                    // Stops at the first child that cannot be deleted; children listed earlier are
                    // already gone, so a failure leaves a partial tree.
                    if (!ret) {
                        // 如果删除文件夹过程中失败了，直接返回
                        return false;
                    }
                }
            }
        }

        try {
            ret = file.delete();
        } catch (Throwable e) {
        }

        return ret;
    }

    /**
     * 根据指定目录以及筛选器，返回子文件列表（包括目录下的直接孩子文件及递归遍历后的孙子级以下的文件）
     *
     * @param dir  dir
     * @param filter  filter
     * @param showAll  showAll
     * @return list
     */
    public static List listFiles(File dir, FileFilter filter, boolean showAll) {
        List<File> fileList = new ArrayList<File>();
        // A missing path or a plain file yields an empty modifiable list.
        if (!dir.exists() || dir.isFile()) {
            return fileList;

        }

        // The filter also applies at each deeper level, so a directory rejected by it is never
        // descended into.
        File[] childFiles = dir.listFiles(filter);
        if (childFiles == null) {
            return fileList;

        }
        List<File> childList = Arrays.asList(childFiles);
        if (!showAll) {
            // Without showAll the fixed-size list from Arrays.asList is returned, so adding to or
            // removing from it throws.
            return childList;
        }

        // Breadth-first walk: each directory is added to the result after its children are queued,
        // so parents come before deeper files.
        LinkedList<File> traverseFileList = new LinkedList<File>(childList);
        while (!traverseFileList.isEmpty()) {
            File childFile = traverseFileList.removeFirst();

            if (childFile.isDirectory()) {
                File[] moreChildFiles = childFile.listFiles(filter);
                if (moreChildFiles != null) {
                    for (int i = 0; i < moreChildFiles.length; i++) {
                        traverseFileList.addLast(moreChildFiles[i]);
                    }
                }
            }

            fileList.add(childFile);
        }

        return fileList;
    }

    /**
     * 复制文件路径
     *
     * @param source    源路径文件或目录
     * @param dest      目标目录
     * @param overwrite 如果存在是否覆盖, 否则只对比源文件修改时间
     */
    public static void copyDirectoryContents(File source, File dest, boolean overwrite) throws IOException {

        // Throws IllegalArgumentException for a plain file or a missing path, since isDirectory()
        // is false for both.
        if (!source.isDirectory()) {
            throw new IllegalArgumentException("Cannot copy contents of the file ["
                    + source.getAbsolutePath() + "]: specify a directory instead.");
        }

        String[] fileList = source.list();
        if (null == fileList || fileList.length == 0) {
            return;
        }

        for (int i = 0; i < fileList.length; i++) {
            File file = new File(source.getAbsolutePath(), fileList[i]);
            if (file.isDirectory()) {
                // The recursive call receives a String path and goes through the overload, which
                // skips work only for an empty path.
                copyDirectoryContents(file, dest.getAbsolutePath() + File.separatorChar + fileList[i], overwrite);
            } else {
                File destFile = new File(dest, fileList[i]);
                if (!overwrite) {
                    // With overwrite false only newer sources replace existing targets; with
                    // overwrite true every file is copied.
                    if (!destFile.exists() || file.lastModified() > destFile.lastModified()) {
                        copy(file, destFile); // Note that copy(File,) will overwrite destFile
                    }
                } else {
                    copy(file, destFile);
                }
            }
        }
    }

    /**
     * 复制文件路径
     *
     * @param source    源路径文件或目录
     * @param distPath      目标路径
     * @param overwrite 如果存在是否覆盖, 否则只对比源文件修改时间
     */
    public static void copyDirectoryContents(File source, String distPath, boolean overwrite) throws IOException {
        if (distPath == null  || distPath.length() == 0) {
            return;
        }

        File dest = new File(distPath);
        copyDirectoryContents(source, dest, overwrite);
    }

    /**
     * 拷贝文件列表 到 指定目录. 目标文件名和原文件名一致.
     *
     * @param fileSet 要拷贝的文件列表
     * @param dest 目标目录
     * @see #copy
     */
    public static void copy(File[] fileSet, File dest) {
        boolean overwrite = false;
        copy(fileSet, dest, overwrite);
    }

    /**
     * 拷贝文件列表 到 指定目录. 目标文件名和原文件名一致.
     *
     * @param fileSet 要拷贝的文件列表
     * @param dest 目标目录
     * @param overwrite 如果存在是否覆盖
     * @see #copy
     */
    public static void copy(File[] fileSet, File dest, boolean overwrite) {
        StringBuilder sb = new StringBuilder();
        sb.append(dest.getAbsolutePath()).append(File.separatorChar);
        int destPathLen = sb.length();
        byte[] buff = new byte[64 * 1024]; // 限制这个buffer在64k以内
        for (int i = 0; i < fileSet.length; i++) {
            File file = fileSet[i];
            if (file == null) {
                continue;
            }
            // The builder is reset to the shared directory prefix for each file, so one
            // StringBuilder and one 64 KB buffer serve the whole loop.
            sb.setLength(destPathLen);
            sb.append(file.getName());
            File destFile = new File(sb.toString());
            // Note that copy(File,) will overwrite destFile
            if (overwrite || !destFile.exists() || destFile.lastModified() <= file.lastModified()) {
                copy(file, destFile, buff);
            }
        }
    }

    /**
     * 拷贝文件到指定目录
     *
     * @param source 要被拷贝的文件，如果是拷贝文件夹，请遍历文件夹获得绝对路径
     * @param dest 拷贝到目的的路径
     */
    public static void copy(File source, File dest) throws IOException {
        byte[] buff = new byte[64 * 1024]; // 限制这个buffer在64k以内
        copy(source, dest, buff);
    }

    /**
     * copy, 失败时会抛出异常
     */
    private static void copy(File src, File dest, byte[] buff) {
        // Precondition: dest must have a parent; getParentFile() returning null for a bare name
        // would make parentFile.exists() throw, and that exception is rethrown like any copy
        // failure.
        try {
            FileInputStream is = null;
            FileOutputStream os = null;
            try {
                is = new FileInputStream(src);
                File parentFile = dest.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // When dest is an existing directory the file is written inside it under the
                // source name, e.g. copying a.txt to /x writes /x/a.txt.
                if (dest.isDirectory()) {
                    dest = new File(dest, src.getName());
                }
                os = new FileOutputStream(dest);

                int len = 0;
                while ((len = is.read(buff)) != -1) {
                    os.write(buff, 0, len);
                }

            } catch (IOException e) {
                // 拷贝失败时把异常抛出来
                throw e;
            } finally {

                // Closing is ordered input then output; if is.close() throws, os is left unclosed
                // and the close exception replaces any earlier one.
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.close();
                }
            }
        } catch (Throwable e) {
            // Rethrows any IOException or other Throwable without wrapping, so callers get the
            // original exception (copy(File, File) declares IOException; the File[] forms declare
            // nothing).
            throw sneakyThrow(e);
        }
    }


    /**
     * 读取字节数组内容，并将其拆分为行列表
     *
     * @param data 要读取的数据
     * @return 文本行列表
     * @throws IOException IOException
     */
    public static List readLinesFromByteArray(byte[] data) throws IOException {
        // Decodes with the platform default charset; null data throws NullPointerException.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data)));
        List<String> lines = new ArrayList<String>();
        String line;
        while ((line = reader.readLine()) != null) {
            lines.add(line);
        }
        reader.close();
        return lines;
    }

    /**
     * 读取文件内容，并将其拆分为行数组
     *
     * @param filename 要读取的文件路径
     * @return 成功，则返回文件内容，否则抛出异常
     * @throws java.io.IOException IOException
     */
    public static String[] readTextFile(String filename) throws IOException {
        return readTextFile(new File(filename));
    }

    /**
     * 读取文件内容，并将其拆分为行数组
     *
     * @param file 要读取的文件
     * @return 成功，则返回文件内容，否则抛出异常
     * @throws java.io.IOException IOException
     */
    public static String[] readTextFile(File file) throws IOException {
        List<String> lines = new ArrayList<String>();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            IoUtils.safeClose(reader);
        }
        return lines.toArray(new String[lines.size()]);
    }

    /**
     * 读取文件内容，并将其拆分为行数组
     *
     * @param file 要读取的文件
     * @param encoding 字符编码
     * @return 成功，则返回文件内容，否则抛出异常
     * @throws java.io.IOException IOException
     */
    public static String[] readTextFile(File file, String encoding) throws IOException {
        // The stream opened here is closed by the overload on success only.
        return readTextFile(new FileInputStream(file), encoding);
    }

    /**
     * 读取一个输入流并将其拆分为行数组
     *
     * @param input 输入流
     * @return 转换后的文本行数组
     * @throws IOException IOException
     */
    public static String[] readTextFile(InputStream input) throws IOException {
        return readTextFile(input, null);
    }

    /**
     * 读取一个输入流并将其拆分为行数组
     *
     * @param input 输入流
     * @param encoding 字符编码
     * @return 转换后的文本行数组
     * @throws IOException IOException
     */
    public static String[] readTextFile(InputStream input, String encoding) throws IOException {
        List<String> lines = new ArrayList<String>();

        BufferedReader reader;
        if (encoding != null) {
            reader = new BufferedReader(new InputStreamReader(input, encoding));
        } else {
            reader = new BufferedReader(new InputStreamReader(input));
        }
        String line;

        while ((line = reader.readLine()) != null) {
            lines.add(line);
        }

        // The reader is not closed if readLine throws; input is closed here only on success.
        reader.close();
        input.close();

        return lines.toArray(new String[lines.size()]);
    }

    /**
     * 将一系列行保存到指定的文件
     *
     * @param file 要写的文件
     * @param lines 需要写的文本集合
     * @throws java.io.IOException IOException
     */
    public static void writeTextFile(File file, Collection lines) throws IOException {
        writeTextFile(file, (String[]) lines.toArray(new String[lines.size()]), false);
    }

    /**
     * 将一系列行保存到指定的文件
     *
     * @param file 要写的文件
     * @param lines 需要写的文本集合
     * @param append 是否接着已存在的文件追加内容
     * @throws java.io.IOException IOException
     */
    public static void writeTextFile(File file, Collection lines, boolean append) throws IOException {
        writeTextFile(file, (String[]) lines.toArray(new String[lines.size()]), append);
    }

    /**
     * 将一系列行保存到指定的文件
     *
     * @param file the file to write to
     * @param lines 需要写的文本集合
     * @param append 是否接着已存在的文件追加内容
     * @throws IOException IOException
     */
    public static void writeTextFile(File file, String[] lines, boolean append) throws IOException {
        // 创建文件的上级目录
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileWriter uses the platform default charset; each line ends with the platform line
        // separator from println.
        PrintWriter writer = new PrintWriter(new FileWriter(file, append));
        for (int i = 0; i < lines.length; i++) {
            writer.println(lines[i]);
        }
        // PrintWriter swallows write errors, so a full disk does not raise an IOException here.
        writer.close();
    }

    /**
     * 将一系列行保存到指定的文件
     *
     * @param file 要写的文件
     * @param lines 需要写的文本集合
     * @param encoding 字符编码
     * @throws IOException IOException
     */
    public static void writeTextFile(File file, String[] lines, String encoding) throws IOException {
        // 创建文件的上级目录
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        PrintWriter writer;
        if (encoding != null) {
            // The named charset is used only when encoding is non-null; an unknown name throws
            // before anything is written.
            writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), encoding));
        } else {
            writer = new PrintWriter(new FileWriter(file));
        }
        for (int i = 0; i < lines.length; i++) {
            writer.println(lines[i]);
        }
        writer.close();
    }

    /**
     * 将map保存成properties文件
     *
     * @param file 要保存的文件
     * @param map 要保存的k-v对列表
     * @throws IOException IOException
     */
    public static void writePropertiesFile(File file, Map map) throws IOException {
        char delimiter = '=';
        writePropertiesFile(file, delimiter, map);
    }

    /**
     * 将map保存成properties文件
     *
     * @param file 要保存的文件
     * @param delimiter 分隔符
     * @param map 要保存的k-v对列表
     * @throws IOException IOException
     */
    public static void writePropertiesFile(File file, char delimiter, Map map) throws IOException {
        // Keys are sorted so output order is stable; they must be mutually Comparable or sorting
        // throws ClassCastException.
        Object[] keys = map.keySet().toArray();
        Arrays.sort(keys);
        String[] lines = new String[keys.length];
        for (int i = 0; i < lines.length; i++) {
            Object key = keys[i];
            Object value = map.get(key);
            // A null value throws NullPointerException, and no escaping is done, so a delimiter
            // inside a key splits the line on reading.
            lines[i] = key.toString() + delimiter + value.toString();
        }
        writeTextFile(file, lines, false);
    }

    /**
     * 获取一个文件的大小
     *
     * @param path
     *            要获取大小的文件的路径（要求路径存在）
     * @return 成功，返回正整数，否则为0
     */
    public static long getFileSize(String path) {
        long fileSize = 0;

        File file = new File(path);
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // available() returns an int, so lengths above Integer.MAX_VALUE cannot be
                // reported; a missing file gives 0.
                fileSize = fis.available();
            } catch (IOException e) {
                ExceptionHandler.processSilentException(e);
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return fileSize;
    }

    /**
     * 检查目录是否存在，若不存在则创建该目录
     *
     * @param path 要检查的路径
     * @return 目录存在或新创建成功时为true，否则为false
     */
    public static boolean checkIfDirectoryValid(String path) {
        File dirFile = new File(path);
        // 判断目录是否存在
        if (!dirFile.exists()) {
            // Creates a single level only, so a missing parent makes the check fail.
            dirFile.mkdir();
        }
        // 判断是否能成功创建目录
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        return true;
    }

    /**
     * 返回指定路径的文件的md5值。
     *
     * @param absolutePath
     *            文件的路径（要求路径存在）
     * @param ruleSize
     *            参与计算的字节数
     * @return 成功，则返回md5值；文件不存在为""，计算失败为null
     */
    public static String getFileMD5InRuleSize(String absolutePath, int ruleSize) {
        File file = new File(absolutePath);
        if (file.exists()) {
            return getFileMD5InRuleSize(file, ruleSize);
        }
        return "";
    }

    /**
     * 获取一个文件前一部分的md5值。
     *
     * @param file
     *            要做MD5运算的文件
     * @param ruleSize
     *            按固定字节计算MD5，固定字节长度自行设定。
     * @return 成功，则返回md5值；文件无效为""，计算失败为null
     */
    public static String getFileMD5InRuleSize(File file, int ruleSize) {
        if (file == null || !file.isFile()) {
            return "";
        }
        String ret = null;
        int size = 0;
        byte[] buffer = new byte[1024];
        MessageDigest messageDigest = null;
        int length = -1;
        FileInputStream in = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads whole 1 KB chunks, so the digest can cover up to 1023 bytes past ruleSize;
            // e.g. ruleSize 1500 hashes 2048 bytes of a large file.
            while ((length = in.read(buffer, 0, buffer.length)) != -1) {
                messageDigest.update(buffer, 0, length);
                size += length;
                // A ruleSize of 0 or less still hashes the first chunk before stopping.
                if (size >= ruleSize) {
                    break;
                }
            }
            byte[] digest = messageDigest.digest();
            ret = DigestUtils.bufferToHex(digest);

        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        } finally {
            IoUtils.safeClose(in);
        }
        return ret;
    }

    /**
     * 根据一个文件的byte转换为具体的大小，自动转换为B，KB，MB，GB单位
     *
     * @param bytes byte
     * @return 返回转换后的文件大小
     */
    public static String getFileSizeString(long bytes) {
        DecimalFormat df = new DecimalFormat(NUMBER_FORMAT_STRING);
        String fileSizeString;
        // Below 1024 bytes the value prints as a double, e.g. 512 becomes "512.0B".
        if (bytes < SIZE_1024) {
            fileSizeString = (double) bytes + B_NAME;
        } else if (bytes < SIZE_1024 * SIZE_1024) {
            // The "#.00" pattern always keeps two decimals and drops a leading zero, e.g. 1536
            // gives "1.50K" and 512 KB boundaries stay under M.
            fileSizeString = df.format(bytes / SIZE_1024) + K_NAME;
        } else if (bytes < SIZE_1024 * SIZE_1024 * SIZE_1024) {
            fileSizeString = df.format(bytes / (SIZE_1024 * SIZE_1024)) + M_NAME;
        } else {
            fileSizeString = df.format(bytes / (SIZE_1024 * SIZE_1024 * SIZE_1024)) + G_NAME;
        }
        return fileSizeString;
    }

    /**
     * 返回路径的最末一部分
     *
     * @param path 要求分析的文件路径
     * @return 路径的最末一部分
     */
    public static String getLastComponent(String path) {
        if (path != null) {
            String fileSeparator = File.separator;
            // split() takes a regular expression, and a single backslash would be an invalid
            // pattern.
            if (File.separator.equals("\\")) {
                fileSeparator = "\\\\"; // 反斜杠作为正则表达式时，必须写两个反斜杠
            }
            // split() drops trailing empty parts, so "a/b/" gives "b" and "/" gives null-free
            // empty array handling below.
            String[] split = path.split(fileSeparator);
            // A path of separators only gives an empty array and thus null.
            if (split != null && split.length > 0) {
                return split[split.length - 1];
            }
        }
        return null;
    }

    /**
     * 切分一个path路径，返回字符串数组，路径为空或没有分隔符时为null。
     *
     * @param path 要分割的文件路径
     * @return String[0]是不含最后一个分隔符的路径，String[1]是路径的最后一个component，即文件名
     */
    public static String[] splitFileName(String path) {
        String ret[] = null;
        if (!StringUtils.isEmpty(path)) {
            // Only File.separator is searched; a path using the other slash kind yields null.
            int endIndex = path.lastIndexOf(File.separator);

            if (endIndex != -1) {
                ret = new String[PATH_ARRAY_LENGTH];
                ret[0] = path.substring(0, endIndex);
                ret[1] = path.substring(endIndex + 1);
            }
        }
        return ret;
    }

    /**
     * 根据传入的文件名，将后缀名删掉，返回删除之前的文件名
     *
     * @param filename 要分割的文件名
     * @return 成功，则为文件名（没有后缀名）
     */
    public static String removeSuffix(String filename) {
        int index = filename.lastIndexOf('.');
        // A leading dot also counts, so ".bashrc" becomes an empty string; a dot in a directory
        // name cuts there too.
        if (index >= 0) {
            filename = filename.substring(0, index);
        }
        return filename;
    }

    /**
     * 用路径分隔符连接路径和文件名，任一为空时返回原路径
     *
     * @param path 路径
     * @param name 文件名
     * @return 连接后的路径名
     */
    public static String join(String path, String name) {
        if (!StringUtils.isEmpty(path) && !StringUtils.isEmpty(name)) {
            // Only one separator is removed from each side, e.g. "a//" and "b" give "a/" + "/b".
            if (path.endsWith(File.separator)) {
                path = path.substring(0, path.length() - 1);
            }

            if (name.startsWith(File.separator)) {
                name = name.substring(1);
            }
            path += File.separator + name;
        }
        return path;
    }

    /**
     * 判断一个文件是否属于一个文件夹
     *
     * @param fileToCheck 要判断的文件
     * @param folder 指定的文件夹
     * @return 如果fileToCheck的absPath是folder里的（含子文件夹），则返回true，否则返回false
     */
    public static boolean isFileInFolder(File fileToCheck, File folder) {
        boolean isIn = false;
        if (fileToCheck != null && folder != null) {
            try {
                // Canonical paths resolve ".." and links, so "folder/../other" is not reported as
                // inside.
                String fileAbsPath = fileToCheck.getCanonicalPath();
                String fileFolder = folder.getCanonicalPath();
                // A trailing "/" prevents "/data/app2/x" from matching folder "/data/app"; the
                // folder itself does not count as inside.
                if (!fileFolder.endsWith("/")) {
                    fileFolder += "/";
                }

                if (fileAbsPath.startsWith(fileFolder)) {
                    isIn = true;
                }
            } catch (IOException e) {
                ExceptionHandler.processSilentException(e);
            }
        }

        return isIn;
    }

    /**
     * 不声明受检异常而直接抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original checked exception
        // propagates unchanged while callers see only a RuntimeException in the signature.
        throw (T) thrown;
    }

    /** Bytes free on the storage that holds the folder. */
    public static long getSDCardAvailableSize(String dirPath) {
        return com.uc.util.base.system.StorageUtils.getFileAvailableSize(dirPath);
    }

    /** Bytes a file takes, or all files under a folder take. */
    public static long getFileSizeByte(File file) {
        return caculateFileSize(file, 0L);
    }

    /** As getFileSizeByte, in whole megabytes. */
    public static long getFileSizeMB(File file) {
        return caculateFileSize(file, 0L) / (1024 * 1024);
    }

    /** The extension of the file name or url without the dot ("a/b.mp3?x=1" gives "mp3"), or "". */
    public static String getSuffixFromFileName(String fileName) {
        if (fileName == null) {
            return "";
        }
        String name = fileName;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The file name without its extension. */
    public static String getFileNameWithoutSuffix(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        return dot <= 0 ? fileName : fileName.substring(0, dot);
    }
}
