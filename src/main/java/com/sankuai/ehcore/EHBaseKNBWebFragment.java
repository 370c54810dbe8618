package com.sankuai.ehcore;

import com.sankuai.meituan.android.knb.WebHostFragment;

/**
 * The enhanced web page fragment the app's web pages build on: the web container's page
 * fragment, as ehcore hands it on.
 */
public class EHBaseKNBWebFragment extends WebHostFragment {
}
