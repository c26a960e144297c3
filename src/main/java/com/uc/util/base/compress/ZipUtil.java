/*
 * Reads, extracts and builds zip archives with java.util.zip streams. The listing methods walk the
 * entries of a ZipInputStream and return File objects built from entry names, not paths on disk.
 * unZipFolder writes entries under a target folder. Entry names containing "../" abort listing or
 * extraction with SecurityException. zipFolder opens a ZipOutputStream and hands it to the
 * recursive zipFiles, which names each entry relative to the parent of the input path, so the
 * input folder itself becomes the archive's top level.
 */
package com.uc.util.base.compress;

import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtil {

	public static void main(String[] args) {
		try {
			ZipUtil.getFileList("d://aa.zip", true, true);
		} catch (Throwable e) {
		}
	}

	/**
	 * 获得zip下的第一个文件（不含文件夹）
	 * 
	 * @param zipFile
	 *            zip路径
	 * @return 最多包含一个文件的列表
	 * @throws IOException
	 */
	public static List<File> getOneFileList(String zipFile) throws IOException {
		// Stops at the first non-directory entry that passes the folder check, so the list holds
		// zero or one name; an archive holding only folders yields an empty list.
		List<File> fileList = new ArrayList<File>();
		File file = new File(zipFile);

		ZipInputStream zin = null;

		try {
			zin = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry entry = null;

			while ((entry = zin.getNextEntry()) != null) {
				String zipEntryName = entry.getName();
				if (zipEntryName.contains("../")) {
					throw new SecurityException("Invalid zip entry found!");
				}

				// The archive path plus entry name is built only for FileUtils.isFileInFolder;
				// entries it rejects are skipped rather than failing the call.
				File f = new File(zipFile + File.separator + zipEntryName);
				if (!FileUtils.isFileInFolder(f, file)) {
					continue;
				}
				if (entry.isDirectory()) {
					continue;
				} else {
					fileList.add(new File(zipEntryName));
					break;
				}
			}
		} finally {
			IoUtils.safeClose(zin);
		}
		return fileList;
	}

	/**
	 * 获得zip下的文件和文件夹
	 * 
	 * @param zipFile
	 *            zip路径
	 * @param isFolder
	 *            是否获得文件夹 true 是
	 * @param isFile
	 *            是否获得文件 true 是
	 * @return
	 * @throws IOException
	 */
	public static List<File> getFileList(String zipFile, boolean isFolder,
			boolean isFile) throws IOException {
		List<File> fileList = new ArrayList<File>();
		File file = new File(zipFile);

		ZipInputStream zin = null;

		try {
			zin = new ZipInputStream(new FileInputStream(file));
			ZipEntry entry = null;
			while ((entry = zin.getNextEntry()) != null) {
				String zipEntryName = entry.getName();
				if (zipEntryName.contains("../")) {
					throw new SecurityException("Invalid zip entry found!");
				}

				File f = new File(zipFile + File.separator + zipEntryName);
				if (!FileUtils.isFileInFolder(f, file)) {
					continue;
				}
				if (entry.isDirectory()) {
					// Directory entries end in "/", so the last character is dropped: "a/b/"
					// becomes File("a/b").
					File filetemp = new File(zipEntryName.substring(0,
							zipEntryName.length() - 1));
					if (isFolder) {
						fileList.add(filetemp);
					}
				} else {
					File filetemp = new File(zipEntryName);
					if (isFile) {
						fileList.add(filetemp);
					}
				}
			}
		} finally {
			IoUtils.safeClose(zin);
		}
		return fileList;

	}

	/**
	 * Looks the entry up by its exact name and returns null when it is absent; the returned stream
	 * reads from the ZipFile opened here.
	 */
	public static InputStream unZip(String zipPath, String zipEntryPath)
			throws IOException {
		ZipFile zipFile = new ZipFile(zipPath);
		ZipEntry zipEntry = zipFile.getEntry(zipEntryPath);
		return zipEntry == null ? null : zipFile.getInputStream(zipEntry);
	}

	/**
	 * 解压缩zip包
	 * 
	 * @param zipPath
	 *            需要解压的zip路径
	 * @param descPath
	 *            解压路径
	 */
	public static void unZipFolder(String zipPath, String descPath)
			throws IOException {
		ZipInputStream zis = null;

		try {
			zis = new ZipInputStream(new FileInputStream(zipPath));
			ZipEntry entry = null;

			while ((entry = zis.getNextEntry()) != null) {
				String zipEntryName = entry.getName();
				if (zipEntryName.contains("../")) {
					throw new SecurityException("Invalid zip entry found!");
				}

				if (entry.isDirectory()) {
					String dirName = zipEntryName.substring(0,
							zipEntryName.length() - 1);
					new File(descPath + File.separator + dirName).mkdirs();
				} else {
					File file = new File(descPath + File.separator
							+ zipEntryName);
					// A file entry rejected by this check ends the whole loop through break, so
					// later entries are not written, and the method still returns normally.
					if (!FileUtils.isFileInFolder(file, new File(descPath))) {
						break;
					}
					File fileParent = file.getParentFile();

					if (!fileParent.exists()) {
						fileParent.mkdirs();
					}
					file.createNewFile();
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(file);
						byte[] buffer = new byte[1024];
						int readLen = 0;
						// read returns -1 at the end of the current entry, not of the archive, so
						// each pass copies one entry before getNextEntry moves on.
						while ((readLen = zis.read(buffer)) != -1) {
							fos.write(buffer, 0, readLen);
							fos.flush();
						}
					} finally {
						IoUtils.safeClose(fos);
					}
				}
			}
		} finally {
			IoUtils.safeClose(zis);
		}
	}

	/**
	 * 压缩文件夹，该方法不会把该路径下的所有文件压缩到zip中，会根据传进来的路径保留该目录树 inputPath /sdcard/test/aa
	 * 生成的zip会保留aa的所有目录树结构
	 * 
	 * @param inputPath
	 * @param zipFullPath
	 */
	public static boolean zipFolder(String inputPath, String zipFullPath) {

		FileOutputStream fos = null;
		ZipOutputStream zos = null;
		boolean bool = false;
		try {
			fos = new FileOutputStream(zipFullPath);
			zos = new ZipOutputStream(fos);
			// For /sdcard/test/aa, zipFiles gets path "/sdcard/test/" and entryname "aa", so a
			// file aa/x.txt is stored as "aa" + separator + "x.txt".
			File outFile = new File(inputPath);
			bool = zipFiles(outFile.getParent() + File.separator,
					outFile.getName(), zos);
			zos.finish(); // zos结束表示所有文件已经备份完毕
		} catch (Exception e) {
			bool = false;// 已经处理
		} finally {
			IoUtils.safeClose(fos);
			IoUtils.safeClose(zos);
		}
		return bool;
	}

	/**
	 * 压缩文件夹，该方法不会把该路径下的所有文件压缩到zip中，会根据传进来的路径保留该目录树 inputPaths =new
	 * ArrayList(); inputPaths.add("/sdcard/test/aa"); inputPaths.add("/sdcard/test/bb"); 生成的zip会保留aa和bb的所有目录树结构
	 * 
	 * @param inputPaths
	 * @param zipFullPath
	 */
	public static boolean zipFolder(List<String> inputPaths, String zipFullPath) {

		FileOutputStream fos = null;
		ZipOutputStream zos = null;
		boolean bool = false;
		try {
			fos = new FileOutputStream(zipFullPath);
			zos = new ZipOutputStream(fos);
			// Paths are added in list order, stopping at the first false result; with an empty
			// list bool stays false although an empty archive is still finished.
			for (String inputPath : inputPaths) {
				File outFile = new File(inputPath);
				bool = zipFiles(outFile.getParent() + File.separator,
						outFile.getName(), zos);
				if (!bool) {
					break;
				}
			}
			zos.finish(); // zos结束表示所有文件已经备份完毕
		} catch (Exception e) {
			bool = false;// 已经处理
		} finally {
			IoUtils.safeClose(fos);
			IoUtils.safeClose(zos);

		}

		return bool;
	}

	/**
	 * Adds path+entryname to the stream, recursing into folders, and returns true only when that
	 * item and all its descendants were written; a null stream returns false.
	 */
	private static boolean zipFiles(String path, String entryname,
			ZipOutputStream zos) {
		boolean bool = false;
		if (zos != null) {
			FileInputStream fis = null;
			boolean childrenOk = true;
			File sourceFile = new File(path + entryname);
			try {
				if (sourceFile.isFile()) {
					ZipEntry zp = new ZipEntry(entryname);
					fis = new FileInputStream(sourceFile);
					zos.putNextEntry(zp);
					int len;
					byte[] buffer = new byte[4096];
					while ((len = fis.read(buffer)) != -1) {
						zos.write(buffer, 0, len);
					}
				} else {
					// A null or empty listing falls to the else branch, which stores just a folder
					// entry ending in the separator, so empty folders are kept.
					String sourceFileList[] = sourceFile.list();
					if (sourceFileList != null && sourceFileList.length > 0) {
						for (int i = 0; i < sourceFileList.length; i++) { // 循环将文件逐个写入压缩文件中
							// A failure inside a folder makes this call return false, while the
							// remaining children are still added.
							childrenOk &= zipFiles(path, entryname + File.separator
									+ sourceFileList[i], zos);
						}
					} else {
						ZipEntry zp = new ZipEntry(entryname + File.separator);
						zos.putNextEntry(zp);
					}

				}
				bool = childrenOk;
			} catch (Exception e) {
				ExceptionHandler.processFatalException(e);
				bool = false;
			} finally {
				if (zos != null) {
					try {
						zos.closeEntry();
					} catch (Exception e) {
						ExceptionHandler.processFatalException(e);
					}
				}
				IoUtils.safeClose(fis);
			}
		}

		return bool;

	}

}
