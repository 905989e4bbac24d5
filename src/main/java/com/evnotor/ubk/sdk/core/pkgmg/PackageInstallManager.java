/*
 * Keeps download queues for install packages and follows each package from request through
 * download to install, reporting events through EventReporter at each stage. A request from
 * message 300 or reqDownload enters the pending and downloading lists and starts a
 * FileDownloadThread on the shared executor; that thread calls back onDownloadStatus, which moves
 * the entry to the finished list, into the wait list for a delayed retry via message 301, or out
 * of all lists. When PkgInstallReceiver sees a package added or replaced, message 303 reaches
 * doInstalledFinPack, which drops the finished entry. The four download lists are guarded by
 * mObjDownLock, while the activation records kept in the file at PathConfig.g are guarded by
 * locking mPkgActive itself.
 */
package com.evnotor.ubk.sdk.core.pkgmg;

import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Message;
import android.text.TextUtils;

import com.evnotor.ubk.sdk.a.PathConfig;
import com.evnotor.ubk.sdk.a.DownloadConfig;
import com.evnotor.ubk.sdk.b.ActiveStatus;
import com.evnotor.ubk.sdk.b.EventReporter;
import com.evnotor.ubk.sdk.b.FileUtil;
import com.evnotor.ubk.sdk.b.Logger;
import com.evnotor.ubk.sdk.b.NetworkUtil;
import com.evnotor.ubk.sdk.b.PrefsUtil;
import com.evnotor.ubk.sdk.b.CryptoUtil;
import com.evnotor.ubk.sdk.b.PackageUtil;
import com.evnotor.ubk.sdk.core.AdContext;
import com.evnotor.ubk.sdk.core.IBaseModel;
import com.evnotor.ubk.sdk.core.bean.DownloadInfoBean;
import com.evnotor.ubk.sdk.core.bean.DownloadListBean;
import com.evnotor.ubk.sdk.core.bean.PkgActiveInfoBean;
import com.evnotor.ubk.sdk.core.bean.PkgActiveListBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PackageInstallManager implements IBaseModel, FileDownloadListener {

	public static final String TAG = "PackageInstallManager";

	/**
	 * Package-private so PkgInstallReceiver can reach the context through its owner field to
	 * dispatch messages.
	 */
	AdContext mAdContext;
	private PkgInstallReceiver mPkgReceiver = null;
	private static PackageInstallManager sInstance = null;
	private Object mObjDownLock = new Object();
	/**
	 * Entries whose download completed; its JSON is stored under key pkg_downfin_list and reloaded
	 * in initialize.
	 */
	private DownloadListBean mDownFinList;
	/**
	 * Entries with a running FileDownloadThread; held in memory only.
	 */
	private DownloadListBean mDownIngList;
	/**
	 * Entries waiting for the network comparison to pass; rescanned by message 301 and held in
	 * memory only.
	 */
	private DownloadListBean mWaitList;
	/**
	 * Every requested entry not yet finished or cancelled; its JSON is stored under key
	 * pkg_pending_list so downloads can restart in initialize.
	 */
	private DownloadListBean mPendingList;
	private PkgActiveListBean mPkgActive;

	// 激活记录文件的 16 字节加解密密钥
	private byte[] ActiveKey = new byte[16];

	/**
	 * Scratch list reused by getDownloadStatus and cleared before each of its returns.
	 */
	private List<DownloadInfoBean> mTempList;

	private static final String ACTION_PKG_REPLACED = "android.intent.action.PACKAGE_REPLACED";
	private static final String ACTION_PKG_ADDED = "android.intent.action.PACKAGE_ADDED";
	private static final String ACTION_PKG_REMOVED = "android.intent.action.PACKAGE_REMOVED";

	private static final String ACTION_DATA_SCHEME = "package";

	/**
	 * Double-checked creation: only the AdContext passed on the first call is kept, later
	 * arguments are ignored.
	 */
	public static PackageInstallManager getInstance(AdContext adContext) {
		if (sInstance == null) {
			synchronized (PackageInstallManager.class) {
				if (sInstance == null) {
					sInstance = new PackageInstallManager(adContext);
				}
			}
		}
		return sInstance;
	}

	private PackageInstallManager(AdContext adContext) {
		this.mAdContext = adContext;
		mDownFinList = new DownloadListBean();
		mDownIngList = new DownloadListBean();
		mWaitList = new DownloadListBean();
		mPendingList = new DownloadListBean();
		mPkgActive = new PkgActiveListBean();
		// The receiver is registered here for the whole instance lifetime; release is the only
		// place it is unregistered.
		mPkgReceiver = new PkgInstallReceiver(this);
		IntentFilter installFilter = new IntentFilter();
		installFilter.addAction(ACTION_PKG_ADDED);
		installFilter.addAction(ACTION_PKG_REPLACED);
		installFilter.addAction(ACTION_PKG_REMOVED);
		installFilter.addDataScheme(ACTION_DATA_SCHEME);
		this.mAdContext.getAppContext().registerReceiver(mPkgReceiver,
				installFilter);
	}

	@Override
	public boolean initialize() {
		// A zero device id skips activation here and only dispatches message 102; appActive
		// otherwise runs again only on message 304.
		if (mAdContext.getDeviceId() != 0) {
			appActive();
		} else {
			mAdContext.dispatchEmptyMessage(102);
		}
		// 初始化已下载完成列表
		String downFinJson = PrefsUtil.a(mAdContext.getAppContext(),
				"appubk_pack_down",
				"pkg_downfin_list", "");
		mDownFinList.fetchFrom(downFinJson);

		// 初始化队列
		String downPendings = PrefsUtil.a(mAdContext.getAppContext(),
				"appubk_pack_down",
				"pkg_pending_list", "");
		mPendingList.fetchFrom(downPendings);

		// 检查是否有已下载完成的，但是还没安装的包
		if (mDownFinList != null && mDownFinList.getDownList() != null
				&& mDownFinList.getDownList().size() > 0) {
			mAdContext.getExecutor()
					.execute(new CheckDownFinThread(PackageInstallManager.this));
		}
		// 初始化正在下载列表
		synchronized (mObjDownLock) {
			if (mPendingList.getDownList() != null
					&& mPendingList.getDownList().size() > 0) {
				for (DownloadInfoBean bean : mPendingList.getDownList()) {
					if (NetworkUtil.d(mAdContext.getAppContext()) >= bean
							.getAllow_net()) {
						mDownIngList.getDownList().add(bean);
						mAdContext.getExecutor().execute(
								new FileDownloadThread(mAdContext, bean, this));
					}
				}
			}
		}
		Logger.b(
				"PackageInstallManager",
				"PackageInstallManager initialize waiting_size="
						+ mWaitList.getDownList().size()
						+ " downing_size="
						+ mDownIngList.getDownList().size()
						+ " down_fin_size="
						+ mDownFinList.getDownList().size() + " OK");
		return true;
	}

	@Override
	public void release() {
		mAdContext.getAppContext().unregisterReceiver(mPkgReceiver);
	}

	@Override
	public boolean dispatch(Message message) {
		// Codes: 300 requests a download, 301 rescans the wait list, 302 hands a name to
		// PackageUtil.d, 303 handles an installed package, 304 runs activation. Returns false in
		// every case.
		int message_what = message.what;
		if (message_what == 300) {
			reqDownload((DownloadInfoBean) message.obj);

		} else if (message_what == 301) {
			synchronized (mObjDownLock) {
				if (mWaitList != null && mWaitList.getDownList() != null
						&& mWaitList.getDownList().size() > 0) {

					// The iterator allows removing entries while scanning; entries still failing
					// the network comparison stay in the wait list.
					Iterator<DownloadInfoBean> waitIt = mWaitList
							.getDownList().iterator();

					while (waitIt.hasNext()) {
						DownloadInfoBean downInfo = waitIt.next();

						// 网络条件满足时开始下载
						if (NetworkUtil.d(mAdContext.getAppContext()) >= downInfo
								.getAllow_net()) {
							waitIt.remove();

							mDownIngList.getDownList().add(downInfo);

							mAdContext.getExecutor().execute(
									new FileDownloadThread(mAdContext,
											downInfo, this));
						}
					}
				}

				// Re-arms itself after DownloadConfig.a while any entry is left, so the scan
				// repeats until the wait list is empty.
				if (mWaitList.getDownList().size() > 0) {
					// 继续等待
					mAdContext.dispatchEmptyMessageDelay(
							301,
							DownloadConfig.a);
				}

			}
		} else if (message_what == 302) {
			if (message.obj != null) {
				String pkgName = (String) message.obj;
				PackageUtil.d(mAdContext.getAppContext(),pkgName);
			}
		} else if (message_what == 303) {
			String packageName = (String) message.obj;
			doInstalledFinPack(packageName);
		} else if (message_what == 304) {
			appActive();
		}
		return false;
	}

	private void appActive() {
		int toAppID = mAdContext.getAppInfo().getAppid();

		// Locking mPkgActive keeps this from interleaving with the record update in
		// onDownloadStatus.
		synchronized (mPkgActive) {
			// 0 说明未激活 激活中间需要的附加参数去PkgActive里面读取..
			if (ActiveStatus.b(mAdContext.getAppContext()) == 0) {

				int from_appid = 0;
				int adid = 0;
				int adtype = 0;
				String ubit = "";

				try {

					// Removal happens only in the in-memory list; the file is not rewritten here.
					// If reading throws, the event still goes out with zero ids and an empty ubit.
					PkgActiveInfoBean activeInfo = chkMatchFromAppid(toAppID,
							true);

					if (null != activeInfo) {
						from_appid = activeInfo.getFrom_appid();
						adid = activeInfo.getAdid();
						ubit = activeInfo.getUbit();
						adtype = activeInfo.getAdtype();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				Logger.b("PackageInstallManager",
						"app actived from_appid=" + from_appid + " to_appid="
								+ toAppID);

				EventReporter.a(
						mAdContext.getAppContext(), from_appid, toAppID,
						1, 6,
						adid, adtype, ubit);

				// Setting the status to 1 afterwards makes later calls skip the whole block, so
				// the type 6 event is sent once per status reset.
				ActiveStatus.a(mAdContext.getAppContext(),
						1);

			}
		}
	}

	public int getDownloadStatus(String pkgName) {
		if (mTempList == null)
			mTempList = new ArrayList<DownloadInfoBean>();
		synchronized (mObjDownLock) {
			// Pending entries are added before finished ones, so a package present in both returns
			// its pending status.
			mTempList.addAll(mPendingList.getDownList());
			mTempList.addAll(mDownFinList.getDownList());
		}
		try {
			DownloadInfoBean downBean = findExistDownInfo(pkgName, mTempList);
			if (downBean != null) {
				int status = downBean.getStatus();
				mTempList.clear();
				return status;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mTempList.clear();
		// Zero means the package is in neither list.
		return 0;
	}


	@Override
	public void onDownloadStatus(DownloadInfoBean downInfo, int status,
			String filePath, int total, int current) {

		Logger.b("PackageInstallManager", "onDownloadStatus filepath="
				+ filePath + " fileSize=" + total + " downSize=" + current
				+ " status=" + status);

		// Status 1 reports event type 3; status 100 reports type 4 and moves the entry to the
		// finished list.
		if (1 == status) {
			// 发送事件
			EventReporter.a(
					mAdContext.getAppContext(), PackageUtil.b(mAdContext.getAppContext()),
					downInfo.getAppid(), 1,
					3, downInfo.getAdid(),
					downInfo.getAdtype(), downInfo.getUbit());

		} else if (100 == status) {

			// PackageUtil.d receives the downloaded file path only when PackageUtil.c returns
			// false for the package name.
			if (!PackageUtil.c(mAdContext.getAppContext(),
					downInfo.getPkg_name()))// 如果没安装过...
			{
				PackageUtil.d(mAdContext.getAppContext(), filePath);
			}

			// 下载成功 // 发送事件
			EventReporter.a(
					mAdContext.getAppContext(),
					PackageUtil.b(mAdContext.getAppContext()),
					downInfo.getAppid(), 1,
					4, downInfo.getAdid(),
					downInfo.getAdtype(), downInfo.getUbit());

			synchronized (mObjDownLock) {
				// 将之前的地方删除..
				removeFromDownList(downInfo.getPkg_name(),
						mWaitList.getDownList());
				removeFromDownList(downInfo.getPkg_name(),
						mDownIngList.getDownList());
				removeFromDownList(downInfo.getPkg_name(),
						mPendingList.getDownList());

				// Keeps the finished list free of duplicate package names; an existing entry is
				// left as it was.
				DownloadInfoBean tempBean = findExistDownInfo(
						downInfo.getPkg_name(), mDownFinList.getDownList());

				// 如果不存在 就直接添加进去
				if (tempBean == null)
					mDownFinList.getDownList().add(downInfo);

				// Both lists go out in one PrefsUtil.a call, so the stored finished and pending
				// lists change together.
				HashMap<String, String> valueMap = new HashMap<String, String>();
				valueMap.put("pkg_downfin_list",
						mDownFinList.toJson());
				valueMap.put("pkg_pending_list",
						mPendingList.toJson());

				PrefsUtil.a(mAdContext.getAppContext(),
						"appubk_pack_down", valueMap);

			}

			synchronized (mPkgActive) {
				// 先读取已有的激活文件
				if (FileUtil.a(PathConfig.g)) {
					try {

						String fileContent = FileUtil
								.e(PathConfig.g);
						String jsonContent = CryptoUtil.b(
								fileContent, ActiveKey);

						mPkgActive.fetchFrom(jsonContent);

					} catch (Exception e) {
						e.printStackTrace();
						FileUtil
								.c(new File(PathConfig.g));// 有文件而且文件已损坏...则删除该文件
					}
				}

				if (mPkgActive.getActiveList() == null)
					mPkgActive.setActiveList(new ArrayList<PkgActiveInfoBean>());

				int from_appid = mAdContext.getAppInfo().getAppid();
				int to_appid = downInfo.getAppid();

				// Records are unique per (from_appid, to_appid) pair: from is this app's id, to is
				// the downloaded app's id, e.g. (3, 7). The file is rewritten only when a new pair
				// is added.
				boolean exist = false;
				if (mPkgActive.getActiveList() != null) {
					for (PkgActiveInfoBean activeInfo : mPkgActive
							.getActiveList()) {
						if (activeInfo.getFrom_appid() == from_appid
								&& activeInfo.getTo_appid() == to_appid) {
							exist = true;
							break;
						}
					}
				}
				if (!exist) {

					PkgActiveInfoBean tempActive = new PkgActiveInfoBean(
							from_appid, to_appid,
							downInfo.getAdid(), downInfo.getAdtype(),
							downInfo.getUbit(),downInfo.getPkg_name());
					mPkgActive.getActiveList().add(tempActive);

					// 先将激活文件持久化
					doActiveFilePersistence();

				}
			}

		} else if (102 == status) {// 下载过程取消
									// 无论如何都必须从正在下载队列中删除地址

			synchronized (mObjDownLock) {

				// Removal from all three lists ensures a cancelled package is no longer restarted
				// by message 301 or by initialize; the finished list is untouched.
				removeFromDownList(downInfo.getPkg_name(),
						mWaitList.getDownList());
				removeFromDownList(downInfo.getPkg_name(),
						mDownIngList.getDownList());
				removeFromDownList(downInfo.getPkg_name(),
						mPendingList.getDownList());

				// Only the pending list is stored because the finished list did not change.
				HashMap<String, String> valueMap = new HashMap<String, String>();
				valueMap.put("pkg_pending_list",
						mPendingList.toJson());

				PrefsUtil.a(mAdContext.getAppContext(),
						"appubk_pack_down", valueMap);

			}

		} else if (101 == status) {
			// 加入到等待下载的列表..
			synchronized (mObjDownLock) {

				// 先删除 再加入
				removeFromDownList(downInfo.getPkg_name(),
						mDownIngList.getDownList());
				if (findExistDownInfo(downInfo.getPkg_name(),
						mWaitList.getDownList()) == null) {
					mWaitList.getDownList().add(downInfo);
				}
			}

			// 延迟后重新处理等待列表中的下载
			mAdContext.dispatchEmptyMessageDelay(
					301,
					DownloadConfig.a);
		}

	}

	/**
	 * 每有一个新的安装包下载请求，就保存到下载请求队列中,如果有可用的就用不可用的挂起
	 * 
	 * @param downInfo
	 */
	public void reqDownload(DownloadInfoBean downInfo) {
		if (null != downInfo) {
			Logger.b("PackageInstallManager", "reqDownload TAG="
					+ downInfo.getUbit() + " url=" + downInfo.getDown_url());

			// 发送事件
			EventReporter.a(
					mAdContext.getAppContext(),
					PackageUtil.b(mAdContext.getAppContext()),
					downInfo.getAppid(), 1,
					2, downInfo.getAdid(),
					downInfo.getAdtype(), downInfo.getUbit());

			DownloadInfoBean tempBean = null;

			// 判断..该包是否已存在队列中....在等待队列中..
			boolean waitExist = false;
			// 判断..该包是否已存在队列中....在正在下载队列中..
			boolean downingExist = false;

			synchronized (mObjDownLock) {
				tempBean = findExistDownInfo(downInfo.getPkg_name(),
						mWaitList.getDownList());

				if (tempBean != null)
					waitExist = true;

				tempBean = findExistDownInfo(downInfo.getPkg_name(),
						mDownIngList.getDownList());

				if (tempBean != null)
					downingExist = true;

				Logger.b("PackageInstallManager", "reqDownload url="
						+ downInfo.getDown_url() + " waitQueue=" + waitExist
						+ " downingQueue=" + downingExist);

				// 都不在队列中时..加入待处理列表..并且也加入正在下载的列表中..
				if (!downingExist && !waitExist) {
					mPendingList.getDownList().add(downInfo);
					mDownIngList.getDownList().add(downInfo);

					// 现在没有正在等待的..也没有正在下载的..
					PrefsUtil.b(mAdContext.getAppContext(),
							"appubk_pack_down",
							"pkg_pending_list",
							mPendingList.toJson());

					mAdContext.getExecutor().execute(
							new FileDownloadThread(mAdContext, downInfo, this));

				} else {
					// 正在等待队列
					if (waitExist) {
						// 就从等待队列中删除 进入正在下载队列中
						mWaitList.getDownList().remove(downInfo);
						mDownIngList.getDownList().add(downInfo);
						// 同时开启下载
						mAdContext.getExecutor().execute(
								new FileDownloadThread(mAdContext, downInfo,
										this));
					}
				}

			}
		}
	}

	/**
	 * 删除已下载的安装包文件
	 * 
	 * @param downFile
	 */
	private void removeInstalledPakcage(String downFile) {
		File fileTemp = new File(downFile);
		if (FileUtil.a(downFile)) {
			FileUtil.c(fileTemp);
		}
	}

	/**
	 * Returns the first entry whose package name matches exactly; null for an empty name or an
	 * empty or null list.
	 */
	private DownloadInfoBean findExistDownInfo(String pkgName,
			List<DownloadInfoBean> downinFoList) {
		if (TextUtils.isEmpty(pkgName)) {
			return null;
		}
		if (downinFoList == null || downinFoList.size() == 0) {
			return null;
		}
		for (DownloadInfoBean downInfo : downinFoList) {
			if (pkgName.equals(downInfo.getPkg_name())) {
				return downInfo;
			}
		}
		return null;
	}

	/**
	 * Does not break on a match, so the last record with the given to_appid wins: with records
	 * (3,7) then (5,7) and toAppid 7, it returns the (5,7) record, and with isfetchAndRemove both
	 * are removed.
	 */
	private PkgActiveInfoBean chkMatchFromAppid(int toAppid,
			boolean isfetchAndRemove) throws IOException {

		PkgActiveInfoBean matchedInfo = null;

		// 读取激活文件 返回的json字符串实体...根据toAppid匹配fromAppid 找到就返回..
		if (FileUtil.a(PathConfig.g)) {

			String content = FileUtil.e(PathConfig.g);
			String jsonContent = CryptoUtil.b(content,
					ActiveKey);

			Logger.b("PackageInstallManager", "chkMatchFromAppid content= "
					+ jsonContent);

			if (!TextUtils.isEmpty(jsonContent)) {
				boolean isOK = mPkgActive.fetchFrom(jsonContent);

				if (isOK && null != mPkgActive.getActiveList()) {

					Iterator<PkgActiveInfoBean> iterator = mPkgActive
							.getActiveList().iterator();
					while (iterator.hasNext()) {
						PkgActiveInfoBean active = iterator.next();
						if (active.getTo_appid() == toAppid) {
							if (isfetchAndRemove)// 如果需要获取到之后 并且将他删除..即已经激活完成不需要后续了..
							{
								// 匹配之后..直接从列表中删除..
								iterator.remove();
							}
							matchedInfo = active;
						}
					}

				}
			}
		}

		return matchedInfo;
	}

	private void doActiveFilePersistence() {
		// The timestamp is set before getParams is copied, so the value passed to CryptoUtil.a
		// includes the new timestamp if getParams carries it.
		mPkgActive.setTimestamp(System.currentTimeMillis());

		HashMap<String, String> params = new HashMap<String, String>();
		params.putAll(mPkgActive.getParams());
		try {
			mPkgActive.setSign(CryptoUtil.a(
					"POST", "/ubk/report_event",
					params, mAdContext.getAppInfo().getApp_key()));

			FileUtil.a(
					PathConfig.g,
					CryptoUtil.a(mPkgActive.toJson(),
							ActiveKey));

		} catch (Exception e) {
			Logger.d("PackageInstallManager", e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * 安装完成，移除下载完成列表及删除安装包.
	 * 
	 * @param pkgName
	 */
	private void doInstalledFinPack(String pkgName) {

		// Returns early when the finished list is empty; the lock is taken only when there is
		// something to search.
		if (TextUtils.isEmpty(pkgName) || mDownFinList == null
				|| mDownFinList.getDownList() == null
				|| mDownFinList.getDownList().size() == 0) {
			Logger.b("PackageInstallManager", "doInstalledFinPack pkgName: "
					+ pkgName + " not found into downFinList");
			return;
		}
		synchronized (mObjDownLock) {
			DownloadInfoBean downInfo = findExistDownInfo(pkgName,
					mDownFinList.getDownList());

			Logger.b("PackageInstallManager",
					"doInstalledFinPack downFinList exist: " + (downInfo != null ? "true"
							: "false"));

			if (downInfo != null) {

				// 发送事件
				EventReporter.a(
						mAdContext.getAppContext(),
						PackageUtil.b(mAdContext.getAppContext()),
						downInfo.getAppid(), 1,
						5, downInfo.getAdid(),
						downInfo.getAdtype(), downInfo.getUbit());

				// Removes every finished entry with this name, then stores the shortened list so a
				// restart does not report the same install again.
				removeFromDownList(pkgName, mDownFinList.getDownList());
				// 然后将更新后的列表更新到文件..
				PrefsUtil.b(mAdContext.getAppContext(),
						"appubk_pack_down",
						"pkg_downfin_list",
						mDownFinList.toJson());

				// 安装完成之后删除安装包 如果下载并安装后删除配置为true的情况下
				Logger.b("PackageInstallManager",
						"doInstalledFinPack down_imme_del_if_installed: "
								+ DownloadConfig.b);
				// The deleted path is built as PathConfig.c(), then "/", then FileUtil.f applied
				// to the download URL.
				if (DownloadConfig.b == 1) {
					// 删除具体包
					String f = PathConfig.c()
							+ "/"
							+ FileUtil.f(downInfo.getDown_url());

					FileUtil.c(new File(f));
					Logger.b("PackageInstallManager", "delete install apk: " + f);
				}
			}
		}
	}


	/**
	 * Matches the exact packageName of each entry; false for an empty name or an empty or null
	 * list.
	 */
	private boolean findExistPkg(String pkgName, List<PackageInfo> listPkg) {
		if (TextUtils.isEmpty(pkgName)) {
			return false;
		} else {
			if (listPkg != null && listPkg.size() > 0) {
				for (PackageInfo pkgInfo : listPkg) {
					if (pkgName.equals(pkgInfo.packageName)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Removes every entry with the given name, not just the first; the result is false whether or
	 * not anything was removed.
	 */
	private boolean removeFromDownList(String pkgName,
			List<DownloadInfoBean> downinFoList) {
		if (!TextUtils.isEmpty(pkgName)) {
			if (downinFoList != null && downinFoList.size() != 0) {
				for (Iterator<DownloadInfoBean> iter = downinFoList.iterator(); iter
						.hasNext();) {
					DownloadInfoBean downLoadInfo = iter
							.next();
					if (pkgName.equals(downLoadInfo.getPkg_name())) {
						iter.remove();
					}
				}
			}
		}
		return false;
	}

	final void checkDownFinishedPkgList() {
		// 获取已安装应用
		List<PackageInfo> listPkg = PackageUtil.i(mAdContext.getAppContext());

		// 检查下载完成列表, 并移除已安装的包
		synchronized (mObjDownLock) {

			int beforeSize = mDownFinList.getDownList().size();

			Iterator<DownloadInfoBean> it = mDownFinList.getDownList()
					.iterator();

			while (it.hasNext()) {
				DownloadInfoBean downLoadInfo = it.next();
				if (findExistPkg(downLoadInfo.getPkg_name(), listPkg)) {
					Logger.b("PackageInstallManager",
							"Founded installed app: "
									+ downLoadInfo.getPkg_name());
					// 发送事件
					EventReporter.a(
							mAdContext.getAppContext(),
							PackageUtil.b(mAdContext.getAppContext()),
							downLoadInfo.getAppid(), 1,
							5,
							downLoadInfo.getAdid(), downLoadInfo.getAdtype(),
							downLoadInfo.getUbit());

					it.remove();
				}
			}

			// Stores only when something was removed: with three finished entries of which one is
			// installed, the size goes from 3 to 2 and the list is written.
			if (mDownFinList.getDownList().size() != beforeSize) {
				PrefsUtil.b(mAdContext.getAppContext(),
						"appubk_pack_down",
						"pkg_downfin_list",
						mDownFinList.toJson());
			}
		}
	}
}
