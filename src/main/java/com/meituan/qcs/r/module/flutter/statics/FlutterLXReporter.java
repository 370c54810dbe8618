/*
 * Per-page reporter that Flutter code binds to one native page. attach stores the page key through
 * PageTracker and keeps the cid. After that, mv, mc and handleLxEvent all report module views and
 * clicks against that attached page. Until attach is called, getPageCid returns the empty string
 * set in the constructor.
 */
package com.meituan.qcs.r.module.flutter.statics;

import com.meituan.qcs.r.module.toolkit.statics.PageTracker;
import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;
import com.meituan.qcs.r.plugins.bean.LXEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class FlutterLXReporter extends PageTracker {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The cid returned by getPageCid. It is empty until attach runs, and it becomes null if attach
	 * is given a null cid.
	 */
	private String mCid;

	public FlutterLXReporter() {
		Object[] args = new Object[0];
		ChangeQuickRedirect redirect = FlutterLXReporter.changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, false, "a4a9590635aeb256c64d9a963c2e5680",
				4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, redirect, false, "a4a9590635aeb256c64d9a963c2e5680");
			return;
		}
		mCid = "";
	}

	/**
	 * 提供给Flutter侧单例逻辑关联页面信息
	 * @param pageInfoKey 页面信息
	 * @param cid 页面cid
	 */
	public void attach(Object pageInfoKey, String cid) {
		Object[] args = {pageInfoKey, cid};
		ChangeQuickRedirect redirect = FlutterLXReporter.changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, false, "1b87fd3cba00f88a4b8623d331dbfaf4",
				4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, redirect, false, "1b87fd3cba00f88a4b8623d331dbfaf4");
			return;
		}
		// The page key is handed to PageTracker. mv, mc and handleLxEvent later read it back
		// through the inherited mPageInfoKey.
		super.attach(pageInfoKey);
		mCid = cid;
	}

	@Override
	public String getPageCid() {
		// Returns the value stored by attach, so reports made before attach carry an empty cid.
		return mCid;
	}

	/**
	 * 页面曝光
	 */
	public void mv(String bid, Map<String, Object> val) {
		Object[] args = {bid, val};
		ChangeQuickRedirect redirect = FlutterLXReporter.changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, false, "438ca415b5fc3079d69d7c9c2e6ec315",
				4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, redirect, false, "438ca415b5fc3079d69d7c9c2e6ec315");
			return;
		}
		// Only bid and val come from the caller. The page key and cid always come from the
		// attached page.
		StaticsReporter.moduleView(mPageInfoKey, bid, getPageCid(), val);
	}

	/**
	 * 点击事件
	 */
	public void mc(String bid, Map<String, Object> val) {
		Object[] args = {bid, val};
		ChangeQuickRedirect redirect = FlutterLXReporter.changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, false, "2a26f1a2fc3c4c78ca421acef8c05d84",
				4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, redirect, false, "2a26f1a2fc3c4c78ca421acef8c05d84");
			return;
		}
		// Same as mv but reported as a click, using the same attached page key and cid.
		StaticsReporter.moduleClick(mPageInfoKey, bid, getPageCid(), val);
	}

	public void handleLxEvent(LXEvent lxEvent) {
		Object[] args = {lxEvent};
		ChangeQuickRedirect redirect = FlutterLXReporter.changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, false, "e9886296b54cfebba3331898f2aefb01",
				4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, redirect, false, "e9886296b54cfebba3331898f2aefb01");
			return;
		}
		// This ignores the event's own pageInfoKey and cid in favour of this page's attached ones,
		// unlike DartFlutterLXReporter. The MGE types have no case here, so they are dropped
		// without any report.
		switch (lxEvent.staticsType) {
			case STATICS_TYPE_LX:
				StaticsReporter.moduleView(mPageInfoKey, lxEvent.bid, getPageCid(), lxEvent.params);
				break;
			case STATICS_TYPE_LX_CLICK:
				StaticsReporter.moduleClick(mPageInfoKey, lxEvent.bid, getPageCid(), lxEvent.params);
				break;
		}
	}
}
