/*
 * Collects the device's storage roots into a lazily created singleton and offers static helpers
 * for mount state, free and total space, and path-to-root lookups. On API 12 and later the
 * constructor enumerates volumes from the storage service by reflection. It sorts each path into
 * all, internal (non-removable), external (removable) and available (mounted) lists. On older
 * releases, or if reflection fails, only the primary external directory is used. In both cases the
 * primary path is then merged into the lists. Most static helpers read the singleton's available
 * list, so results depend on when getInstance or refreshStorageState last ran.
 */
package com.uc.util.base.system;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.text.TextUtils;

import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.config.UtilsContext;
import com.uc.util.base.string.StringUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StorageUtils {

    public static final int APILEVEL_12_HONEYCOMB_MR1 = 12;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile StorageUtils mInstance = null;
    /**
     * Raw lists of path strings. The getters return these same objects, so callers see the
     * in-place clears and refills done by refreshStorageState.
     */
    private List mListStorageAll = null;
    private List mListStorageAvaliable = null;
    private List mListStorageExternal = null;
    private List mListStorageInternal = null;
    private String mStoragePrimary = null;
    /**
     * Set only by setStoragePrimary: true for a mounted state, false for mounted read-only, and
     * left unchanged for any other state.
     */
    private boolean mExternalStorageWriteable = false;

    /**
     * API 18 added the long-returning StatFs getters used by the size helpers.
     */
    private static final int NEW_API_LEVEL_FOR_STATFS = 18;
    
    private StorageUtils() {
        mListStorageAll = new ArrayList();
        mListStorageAvaliable = new ArrayList();
        mListStorageExternal = new ArrayList();
        mListStorageInternal = new ArrayList();
        mStoragePrimary = "";

        getSysStorage();
    }

    /**
     * The outer check skips locking once the instance exists. The check inside the lock stops two
     * threads that both saw null from each constructing one.
     */
    public static StorageUtils getInstance() {
        if (mInstance == null) {
            synchronized (StorageUtils.class) {
                if (mInstance == null) {
                    mInstance = new StorageUtils();
                }
            }
        }
        return mInstance;
    }

    private final static String OLD_SDCARD_PATH = "/sdcard";

    /**
     * Get system storage
     * all     -> getStorageListAll()
     * available -> getStorageListAvailable()
     * external sdcard -> getStorageExternal()
     * internal sdcard ->  getStorageInternal()
     * primary storage -> getStoragePrimary()
     */
    private void getSysStorage() {
        // 低版本只使用主存储
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            // On this branch the app context from UtilsContext is required.
            // checkIfContextInitialized is called before it is read, so it must be set up before
            // the first getInstance.
            UtilsContext.checkIfContextInitialized();
            getSysStorageByReflect(UtilsContext.getAppContext());
        } else {
            getSysStorageByNormalAPI();
        }
    }

    /**
     * Fallback that records only the primary directory, which setPrimaryStorageIntoList then
     * places into all, available and external.
     */
    private void getSysStorageByNormalAPI() {
        setStoragePrimary();
        setPrimaryStorageIntoList();
    }

    private void getSysStorageByReflect(Context context) {
        try {
            Object sm = context.getSystemService(Context.STORAGE_SERVICE);
            // StorageVolume and the service's getVolumeList are reached reflectively.
            // getDeclaredMethod looks only at methods declared by the service object's runtime
            // class.
            Class c = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = sm.getClass().getDeclaredMethod("getVolumeList");
            getVolumeList.setAccessible(true);
            Object[] invokes = (Object[]) getVolumeList.invoke(sm);
            Method getPath = c.getMethod("getPath");
            getPath.setAccessible(true);
            Method isRemovable = c.getMethod("isRemovable");
            isRemovable.setAccessible(true);
            // Each volume goes into the all list and into exactly one of external or internal,
            // decided by isRemovable. It joins available only when its state equals MEDIA_MOUNTED,
            // so a read-only volume is listed but not available.
            for (int i = 0; i < invokes.length; i++) {
                Object volume = invokes[i];
                String path = (String) getPath.invoke(volume);
                boolean removable = (Boolean) isRemovable.invoke(volume);
                mListStorageAll.add(path);
                if (removable) {
                    mListStorageExternal.add(path);
                } else {
                    mListStorageInternal.add(path);
                }
                String state = getStorageState(c, volume, path);
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    mListStorageAvaliable.add(path);
                }
            }
            // Runs after the loop so the primary path is compared with the volume paths already
            // collected. If an exception stops the loop midway, paths added so far stay in the
            // lists and the fallback only merges the primary.
            setStoragePrimary();
            setPrimaryStorageIntoList();
        } catch (Exception e) {
            // fall back to the primary storage only
            getSysStorageByNormalAPI();
        }
    }

    /**
     * Prefers the volume's own getState on KitKat and later. On older releases, or when that call
     * fails, it uses the path-based lookup below.
     */
    private static String getStorageState(Class c, Object volume, String path) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Method getState = c.getDeclaredMethod("getState");
                getState.setAccessible(true);
                return (String)  getState.invoke(volume);
            } catch (Exception e) {
            }
        }
        return getStorageState(path);
    }

    /**
     * On Lollipop and later it calls Environment.getExternalStorageState(File). Earlier releases
     * ask the mount service's getVolumeState. These static methods are invoked with the class as
     * receiver, which reflection ignores. Every failure ends in MEDIA_REMOVED, so callers cannot
     * tell an unmounted path from a failed lookup.
     */
    public static String getStorageState(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Class environmentClass = Class.forName("android.os.Environment");
                Method getExternalStorageState = environmentClass.getDeclaredMethod("getExternalStorageState", File.class);
                return (String) getExternalStorageState.invoke(environmentClass, new File(path));
            } catch (Exception e) {
            }
        } else {
            try {
                Class serviceManagerClass = Class.forName("android.os.ServiceManager");
                Method getService = serviceManagerClass.getDeclaredMethod("getService", String.class);
                getService.setAccessible(true);
                IBinder iBinder = (IBinder)getService.invoke(serviceManagerClass, "mount");
                Class stubClass = Class.forName("android.os.storage.IMountService$Stub");
                Method asInterface = stubClass.getDeclaredMethod("asInterface", IBinder.class);
                asInterface.setAccessible(true);
                Object mountService = asInterface.invoke(stubClass, iBinder);

                Class cls = Class.forName("android.os.storage.IMountService");
                Method getVolumeState = cls.getDeclaredMethod("getVolumeState", String.class);
                getVolumeState.setAccessible(true);
                return (String) getVolumeState.invoke(mountService, path);
            } catch (Exception e) {
            }
        }

        return Environment.MEDIA_REMOVED;
    }

    /**
     * Inserts the primary path at index 0 of all, available and external only when it is not
     * already there; an existing entry keeps its position. If the scan listed it as internal, it
     * is then removed from external. Example: a primary /storage/emulated/0 found as non-removable
     * and mounted stays put in all and available, and external ends up without it. A null or empty
     * primary leaves every list untouched.
     */
    private void setPrimaryStorageIntoList() {
        if (mStoragePrimary == null || "".equalsIgnoreCase(mStoragePrimary)) {
            return;
        }

        if (!mListStorageAll.contains(mStoragePrimary)) {
            mListStorageAll.add(0, mStoragePrimary);
        }
        if (!mListStorageAvaliable.contains(mStoragePrimary)) {
            mListStorageAvaliable.add(0, mStoragePrimary);
        }
        if (!mListStorageExternal.contains(mStoragePrimary)) {
            mListStorageExternal.add(0, mStoragePrimary);
        }
        if (mListStorageInternal.contains(mStoragePrimary)) {
            mListStorageExternal.remove(mStoragePrimary);
        }
    }

    /**
     * Re-reads the storage lists; call it when you need a fresh state.
     */
    public void refreshStorageState() {
        // Clears in place instead of replacing the lists, so lists obtained earlier from the
        // getters are refilled by getSysStorage. The primary path is reassigned there, while the
        // writeable flag keeps its old value unless the new state is mounted or mounted read-only.
        mListStorageAll.clear();
        mListStorageAvaliable.clear();
        mListStorageExternal.clear();
        mListStorageInternal.clear();
        getSysStorage();
    }

    public List getStorageListAll() {
        return mListStorageAll;
    }

    public List getStorageListAvailable() {
        return mListStorageAvaliable;
    }

    public List getStorageExternal() {
        return mListStorageExternal;
    }

    public List getStorageInternal() {
        return mListStorageInternal;
    }

    public String getStoragePrimary() {
        return mStoragePrimary;
    }

    private void setStoragePrimary() {
        String state = null;
        try {
            // A failure here leaves state null, which matches neither constant below.
            state = Environment.getExternalStorageState();
        } catch (Exception ex) {
        }
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
            mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(state)) {
            mExternalStorageWriteable = false;
        }
        // The primary path comes from getExternalStorageDirectory whatever the state read above.
        mStoragePrimary = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
    }

    /**
     * @return primary path, for example /external/sdcard
     */
    public String getStorageCategory(String path) {
        String result = null;
        if (path == null) {
            return null;
        }
        // A /sdcard/ path maps to SdcardPathHelper's cached directory without its trailing
        // separator.
        if (path.startsWith("/sdcard/")) {
            result = SdcardPathHelper.getSDCardPath();
            return result.substring(0, result.length() - 1);
        }
        // trim and lower case for compare
        path = path.trim().toLowerCase() + File.separatorChar;

        // Appending a separator to both sides accepts an exact root and rejects sibling prefixes.
        // /Storage/SD1/a.txt becomes /storage/sd1/a.txt/, which starts with /storage/sd1/, so the
        // listed /storage/sd1 is returned; /storage/sd10/a does not match /storage/sd1. The first
        // matching root in available-list order wins.
        for (Iterator<String> iterator = mListStorageAvaliable.iterator(); iterator.hasNext();) {
            String strPath = iterator.next();
            if (path.startsWith(strPath.toLowerCase() + File.separatorChar)) {
                return strPath; // strPath keeps its original case, path is lower-cased
            }
        }
        return null;
    }

    /**
     * Returns the state seen at the last setStoragePrimary, not a live check.
     */
    public boolean isDefaultStorageWriteable() {
        return mExternalStorageWriteable;
    }

    /**
     * 判断SDCard是否存在
     */
    public static final boolean isDiskMounted(){
        // Checks the primary external storage only, and a read-only mount counts as not mounted.
        // Exceptions go to ExceptionHandler.processFatalException and give false.
        try {
            return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return false;
    }

    /**
     * 内部存储设备上是否存在存储器
     */
    public static final boolean hasStorge(){
        // The primary path is added to the available list even when it is not mounted, so a single
        // entry does not by itself show a mounted volume.
        return isDiskMounted() || StorageUtils.getInstance().getStorageListAvailable().size() > 1;
    }

    public static File getExternalStorage() {
        return Environment.getExternalStorageDirectory();
    }
    
    public static String pathToSdcardRoot(String path) {
        if (path == null) {
            return null;
        }
        // Unlike getStorageCategory, matching is case-sensitive. Example: /storage/sd1 and
        // /storage/sd1/a both return /storage/sd1, while /storage/sd10/a does not match it.
        List storage = StorageUtils.getInstance().getStorageListAvailable();
        for (Iterator iterator = storage.iterator(); iterator.hasNext();) {
            String strPath = (String) iterator.next();
            // The root must match the whole path or be followed by a separator. The first match
            // in list order wins.
            if (path.equals(strPath) || path.startsWith(strPath + File.separatorChar)) {
                return strPath;
            }
        }
        return null;
    }
    
    /**
     * Builds a new list of the available roots other than the primary path, in available-list
     * order.
     */
    public static List getSecondaryStorages() {
        List allStorages = StorageUtils.getInstance().getStorageListAvailable();
        String primaryStorage = StorageUtils.getInstance().getStoragePrimary();
        List secondaryStorages = new ArrayList();
        for (Iterator iterator = allStorages.iterator(); iterator.hasNext();) {
            String strPath = (String) iterator.next();
            if (!strPath.equals(primaryStorage)) {
                secondaryStorages.add(strPath);
            }
        }

        return secondaryStorages;
    }
    
    /**
     * Byte counts; fields not filled because of a failure stay 0.
     */
    public static class DiskInfo {
        public long mAvailableSize;
        public long mTotalSize;
    }
    
    public static DiskInfo getDiskInfo(String diskName) {
        DiskInfo diskInfo = new DiskInfo();
        try {
        	StatFs statFs = new StatFs(diskName);
            // Before API 18 the int block size is cast to long before multiplying. For example,
            // 4096-byte blocks times 1,000,000 blocks give 4,096,000,000 instead of wrapping past
            // the int limit of 2,147,483,647.
            if (Build.VERSION.SDK_INT >= NEW_API_LEVEL_FOR_STATFS) {
                diskInfo.mAvailableSize = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
                diskInfo.mTotalSize = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
            } else {
                diskInfo.mAvailableSize = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
                diskInfo.mTotalSize = (long) statFs.getBlockSize() * statFs.getBlockCount();
            }
        } catch (Throwable e) {
            // Throwable is caught, so even an Error from StatFs yields the DiskInfo with whatever
            // was set before it.
            ExceptionHandler.processFatalException(e);
        }
        return diskInfo;
    }
    
    /**
     * Sums available and total bytes over the available list; a path whose lookup fails adds what
     * getDiskInfo left, zeros by default.
     */
    public static DiskInfo getTotalDiskInfo() {
        DiskInfo diskInfo = new DiskInfo();
        List disks = StorageUtils.getInstance().getStorageListAvailable();
        Iterator iterator = disks.iterator();
        while (iterator.hasNext()) {
            String diskName = (String) iterator.next();
            DiskInfo tempDiskInfo = getDiskInfo(diskName);
            diskInfo.mAvailableSize += tempDiskInfo.mAvailableSize;
            diskInfo.mTotalSize += tempDiskInfo.mTotalSize;
        }
        return diskInfo;
    }
    
    /**
     * Re-checks each available path with the path-based getStorageState rather than the state
     * captured at scan time, so a volume unmounted since then is left out.
     */
    public static List getWritableSDCardList() {
        ArrayList resultList = new ArrayList();
        List storageList = StorageUtils.getInstance().getStorageListAvailable();
        Iterator iterator = storageList.iterator();
        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            if (isStorageWriteable(path)) { 
                resultList.add(path);
            }
        }
        return resultList;
    }
    
    /**
     * Walks the internal list in its own order and returns the first path that is also writable.
     * It returns null when nothing is writable or no internal path is.
     */
    public static String getWritableInternalSDCard() {
        List writableList = getWritableSDCardList();
        List intutalList = StorageUtils.getInstance().getStorageInternal();
        if (null == writableList || writableList.size() == 0) {
            return null;
        }
        Iterator iterator = intutalList.iterator();
        while (iterator.hasNext()) {
            String sdPath = (String) iterator.next();
            if (writableList.contains(sdPath)) {
                return sdPath;
            }
        }
       return null;
    }
    
    /**
     * With no internal paths known, the first writable path is returned. Otherwise it returns the
     * first writable path absent from the internal list, or null.
     */
    public static String getWritableExternalSDCard() {
        List writableList = getWritableSDCardList();
        List intutalList = StorageUtils.getInstance().getStorageInternal();
        if (null == writableList || writableList.size() == 0) {
            return null;
        }
        if (null == intutalList || intutalList.size() == 0) {
            return (String) writableList.get(0);
        }
        Iterator iterator = writableList.iterator();
        while (iterator.hasNext()) {
            String sdPath = (String) iterator.next();
            if (!intutalList.contains(sdPath)) {
                return sdPath;
            }
        }
        return null;
    }
    
    public static final boolean isStorageWriteable(String storagePath)
    {
        // MEDIA_MOUNTED_READ_ONLY, and the MEDIA_REMOVED returned on lookup failure, both give
        // false.
        if(Environment.MEDIA_MOUNTED.equalsIgnoreCase(getStorageState(storagePath)))
        {
            return true;
        }
        
        return false;
    }

    /**
     * SD卡是否存在
	 */
	public static boolean isSDCardExist() {
		// Same test as isDiskMounted, but an exception just gives false without reaching
		// ExceptionHandler.
		boolean result = false;
		try {
			result = Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState());
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}
	
	/**
	 * 获取文件夹大小
	 */
	public static final long getFileSize(File file)
	{
		// Returns the total byte size of the file system holding the file, as StatFs block size
		// times block count, not the sum of the folder's contents. Null input, a missing path or a
		// StatFs failure gives 0.
		if(null == file || !file.exists())
		{
			return 0L;
		}
		
		try
		{
			StatFs stat = new StatFs(file.getPath());
			if (Build.VERSION.SDK_INT >= NEW_API_LEVEL_FOR_STATFS) {
                long blockSize = stat.getBlockSizeLong();
                return blockSize * stat.getBlockCountLong();	        
			} else {
                // The block size is held in a long, so the product is computed in long arithmetic.
                @SuppressWarnings("deprecation")
                long blockSize = stat.getBlockSize();
                return blockSize * stat.getBlockCount();
			}
		}
		catch(Exception ex)
		{
		    ExceptionHandler.processFatalException(ex);
		}
		
		return 0L;
	}
	
	/**
	 * 获取文件夹大小
	 * @param dirPath  如果为null或者路径不存在则返回0
	 */
	public static final long getFileSize(String dirPath)
	{
		// Null or empty input gives 0 before a File is built; a missing path is handled by the
		// File overload.
		if(StringUtils.isEmpty(dirPath))
		{
			return 0L;
		}
		else
		{
			return getFileSize(new File(dirPath));
		}
	}
	
    /**
     * 获取指定文件夹的可用空间大小
     * @param file	如果为null或者不存在,则返回-1
     */
	public static final long getFileAvailableSize(File file)
	{
		// Returns the free bytes of the containing file system, as available blocks times block
		// size. Null input, a missing path or a StatFs failure gives -1, which differs from a full
		// file system reporting 0.
		if(null == file || !file.exists())
		{
			return -1L;
		}
		try
		{
			StatFs stat = new StatFs(file.getPath());
            if (Build.VERSION.SDK_INT >= NEW_API_LEVEL_FOR_STATFS) {
                long blocSize = stat.getBlockSizeLong();
                return stat.getAvailableBlocksLong() * blocSize;
            } else {
                @SuppressWarnings("deprecation")
                long blocSize = stat.getBlockSize();
                return stat.getAvailableBlocks() * blocSize;
            }
		}
		catch(Exception ex)
		{
			ExceptionHandler.processFatalException(ex);
		}
		
		return -1L;
	}
	
	/**
	 * 获取指定文件夹可用空间大小
	 * @param dirPath	如果为null或者路径不存在则返回-1
	 */
	public static final long getFileAvailableSize(String dirPath)
	{
		if(StringUtils.isEmpty(dirPath))
		{
			return -1;
		}
		else
		{
			return getFileAvailableSize(new File(dirPath));
		}
	}
	
	/**
	 * 获取SDCard总空间大小
	 */
	public static final long getSDCardTotalSize()
	{
		// Measures the file system under getExternalStorageDirectory only when its state is
		// MEDIA_MOUNTED; otherwise 0.
		if(isSDCardExist())
		{
			return StorageUtils.getFileSize(Environment.getExternalStorageDirectory());
		}
		else
		{
			return 0L;
		}
	}
	
	/**
	 * 获取SDCard可用空间
	 */
	public static final long getSDCardAvailableSize()
	{
		// An unmounted card gives 0 here, while getFileAvailableSize itself uses -1 for a missing
		// path.
		if(isSDCardExist())
		{
			return StorageUtils.getFileAvailableSize(Environment.getExternalStorageDirectory());
		}
		else
		{
			return 0L;
		}
	}
	
	/**
	 * 获取系统总空间大小
	 */
	public static final long getSystemTotalSize()
	{
		// Environment.getRootDirectory is the system partition root, so this reports that
		// partition's size.
		File rootFile = Environment.getRootDirectory();
		return StorageUtils.getFileSize(rootFile);
	}
	
	/**
	 * 获取系统可用空间大小
	 */
	public static final long getSystemAvailable()
	{
		File rootFile = Environment.getRootDirectory();
		return StorageUtils.getFileAvailableSize(rootFile);
	}

    /**
     * convert "/sdcard/xxx"
     * to real path, for example "/external_sd/xxx",
     * by replacing "/sdcard" with the external storage directory
     */
    public static String convertOldSdcardPathToRealPath(String path) {
        // Example: /sdcard/a.txt with external directory /storage/emulated/0 becomes
        // /storage/emulated/0/a.txt. Null or empty input is returned as given.
        if (StringUtils.isNotEmpty(path)) {
            if (path.startsWith(OLD_SDCARD_PATH)) {
                return path.replace(OLD_SDCARD_PATH, Environment.getExternalStorageDirectory().getAbsolutePath());
            }
        }
        return path;
    }

    /**
     * 获得可用的存储设备
     */
    public static String getAvailableStorage() {
        StringBuilder builder = new StringBuilder();
        builder.append("main ");
        builder.append(StorageUtils.getInstance().getStoragePrimary());

        for (String path : (List<String>) StorageUtils.getInstance().getStorageListAvailable()) {
        }

        // Picks the primary path when the writeable flag is set, otherwise the first available
        // path, and the primary path again when the available list is empty.
        return StorageUtils.getInstance().isDefaultStorageWriteable() ? StorageUtils.getInstance().getStoragePrimary() :
                StorageUtils.getInstance().getStorageListAvailable().size() > 0 ? (String) StorageUtils.getInstance().getStorageListAvailable().get(0) : StorageUtils.getInstance().getStoragePrimary();
    }

    private static final Object getMountService() {
        Object service = null;
        try {
            // Gets the binder registered as mount from ServiceManager. It wraps it through
            // asInterface on the first public member class of IMountService. The result is null
            // when there is no member class or any reflective step throws.
            IBinder iBinder = (IBinder) Class.forName("android.os.ServiceManager").getMethod("getService", String.class).invoke(null, new Object[]{"mount"});
            Class classOArray[] = Class.forName("android.os.storage.IMountService").getClasses();
            if (classOArray == null || classOArray.length == 0) {
                service = null;
            } else {
                Class class1 = classOArray[0];
                service = class1.getMethod("asInterface", new Class[]{android.os.IBinder.class}).invoke(class1, new Object[]{iBinder});
            }
        } catch (Exception e) {
            service = null;
        }
        return service;
    }

    /**
     * 检查路径是否可用
     */
    public static final boolean checkPathAvailable(String path) {
        // Empty input gives false.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        boolean result = true;
        File file = Environment.getExternalStorageDirectory();

        // Any path containing the primary external directory string is judged by isDiskMounted
        // alone.
        if (file != null && path.contains(file.toString())) {
            result = isDiskMounted();
            return result;
        }

        try {
            // Otherwise each available root that occurs anywhere in the path, tested with contains
            // rather than a prefix check, is asked for its state. The first one reporting mounted
            // returns true.
            Object service = getMountService();
            if (service != null) {
                Method method = service.getClass().getMethod("getVolumeState", String.class);

                List<String> paths = StorageUtils.getInstance().getStorageListAvailable();
                for (int i = 0; i < paths.size(); i++) {
                    String volPath = paths.get(i);
                    if (path.contains(volPath)) {
                        String state = (String) method.invoke(service, volPath);
                        if (state.equalsIgnoreCase("mounted")) {
                            return result;
                        }
                    }
                }
                // no mounted volume contains the path
                return false;
            }
        } catch (Throwable throwable) {
        }
        // Reached when the mount service is null or a reflective call throws, so an undetermined
        // state counts as available.
        return result;
    }
}
