/*
 * Loads a storage package into form parameters, or in create mode loads the list of all allocated
 * storage to choose from. getPackageData builds PackageData back from the parameters. finishInit
 * does the server lookups through the user session, and until it runs getOrigAllocStorageData and
 * getAllAllocStorageData return null. Parameters are registered with a null second name list and
 * no prefix.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.AllocStorageData;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.PackageData;
import com.dallenix.zcil.elements.PackagePK;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.util.Arrays;

public class PackageFormData extends FormData
{
	private final static String PACKAGEID = "packageid";
	private final static String STORAGEID = "storageid";
	private final static String SLOC = "sloc";
	private final static String SINFO = "sinfo";
	private final static String STORAGESIZE = "storageSize";
	private final static String FLAGS = "flags";


	/**
	 * Set only in create mode, and sorted by the natural order of AllocStorageData.
	 */
	private AllocStorageData[] allAllocStorageData;

	/**
	 * Null in create mode, when flag bit 1 is set, or when a lookup failed with error type 10.
	 */
	private AllocStorageData origAllocStorageData;


	public PackageFormData()
	{
		super(new String[] {PACKAGEID,STORAGEID,SLOC,SINFO,STORAGESIZE,FLAGS},
		      null);
	}


	public void finishInit()
		throws ZCILException, WebclientException
	{
		PackageData pd;
		ZCILVector v;

		long packageid = getLongParam(PACKAGEID);

		// An optional PACKAGEID value, when present, replaces the one read by getLongParam.
		String pidstr = getStringOpt(PACKAGEID);
		if (pidstr != null) {
			packageid=Long.parseLong(pidstr);
		}

		if (!isCreate()) {
			try {
				pd = (PackageData)getUserSession().performOneRequest("get-package-data",new PackagePK(packageid));
				setLongParam(STORAGEID,pd.getAllocStoragePK().getID());
				setStringParam(SLOC,pd.getSloc());
				setLongParam(SINFO,pd.getSinfo());
				setLongParam(STORAGESIZE,pd.getStorageSize());
				setLongParam(FLAGS,pd.getFlags());
				// alloc storage is only looked up when flag bit 1 is clear
				if ((pd.getFlags() & 1L) == 0L) {
					origAllocStorageData=(AllocStorageData)getUserSession().performOneRequest("get-alloc-storage-data",pd.getAllocStoragePK());
				} else {
					origAllocStorageData=null;
				}
			} catch (ZCILException x) {
				// Error type 10 is swallowed, which keeps any package fields already set and
				// leaves a null storage reference. Any other error is rethrown.
				origAllocStorageData=null;
				if (x.getError().getType() != 10) {
					throw x;
				}
			}
		} else {
			v = (ZCILVector)getUserSession().performOneRequest("get-all-alloc-storage-data");
			allAllocStorageData = new AllocStorageData[v.size()];
			v.copyInto(allAllocStorageData);
			Arrays.sort(allAllocStorageData);
		}
	}


	public AllocStorageData[] getAllAllocStorageData()
	{
		return allAllocStorageData;
	}


	public String getFlags()
		throws WebclientException
	{
		return getStringParam(FLAGS);
	}


	public AllocStorageData getOrigAllocStorageData()
	{
		return origAllocStorageData;
	}


	public PackageData getPackageData()
		throws WebclientException
	{
		return new PackageData(new PackagePK(getLongParam(PACKAGEID)),new AllocStoragePK(getLongParam(STORAGEID)),getStringParam(SLOC),getLongParam(SINFO),getLongParam(STORAGESIZE),getLongParam(FLAGS));
	}


	public String getPackageid()
		throws WebclientException
	{
		return getStringParam(PACKAGEID);
	}


	public String getSinfo()
		throws WebclientException
	{
		return getStringParam(SINFO);
	}


	public String getSloc()
		throws WebclientException
	{
		return getStringParam(SLOC);
	}


	public String getStorageSize()
		throws WebclientException
	{
		return getStringParam(STORAGESIZE);
	}


	public String getStorageid()
		throws WebclientException
	{
		return getStringParam(STORAGEID);
	}


	public void readOneParameter(String key, String val)
		throws WebclientException
	{
		// Each key and value read is stored through setRequestParam with an empty string as its
		// third argument.
		setRequestParam(key,val,"");
	}
}
