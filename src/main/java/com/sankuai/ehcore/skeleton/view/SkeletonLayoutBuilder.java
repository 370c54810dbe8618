/*
 * Builds skeleton placeholder views into a FrameLayout from a list of rects and a JSON page
 * config. buildSkeleton first offers the work to the canvas path, which draws every rect in one
 * view when the HornConfig switch is on. Otherwise it fills two RelativeLayout layers with one
 * view per rect and per dataV2 item, and adds the shimmer view above the other layer. The anim
 * index lists decide which layer each element joins, and each element's ItemParams carries its
 * colour, rect, status bar offset and layout options into the view. Every method and constructor
 * first offers its arguments to a ChangeQuickRedirect field through PatchProxy and returns the
 * dispatched result when support is reported.
 */
package com.sankuai.ehcore.skeleton.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.skeleton.bean.StyleContentInfo;
import com.sankuai.ehcore.skeleton.util.ColorConstants;
import com.sankuai.ehcore.skeleton.util.SkeletonData;
import com.sankuai.ehcore.skeleton.shimmer.ShimmerLayout;
import com.sankuai.ehcore.skeleton.shimmer.ShimmerView;
import com.sankuai.ehcore.tools.EHSession;
import com.sankuai.ehcore.tools.ErrorReporter;
import com.sankuai.ehcore.util.ColorUtils;
import com.sankuai.ehcore.util.DisplayUtils;
import com.sankuai.ehcore.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 骨架屏视图的构建类
 * 根据配置在容器中创建骨架元素视图，开关开启时改用 Canvas 绘制的流光视图
 */
public final class SkeletonLayoutBuilder {
    /**
     * Read at the start of each outer-class method and passed to PatchProxy.isSupport; when that
     * reports support, PatchProxy.accessDispatch runs and the method body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * positionArr holds the block rects for addRectElements, and animElement is the whole page
     * config, whose top-level keys (style, anim, dataV2, conf, type, hideStatusBar) are read by
     * the helpers below.
     */
    public static void buildSkeleton(FrameLayout frameLayout, List<ArrayList<Integer>> positionArr, JsonElement animElement, EHSession page) {
        Object[] objArr = {frameLayout, positionArr, animElement, page};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "346eea5f008f9e44cb26969dbfc51528", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "346eea5f008f9e44cb26969dbfc51528");
            return;
        }

        // When the canvas switch is on, that path adds its own view and may remove rects from
        // positionArr, and none of the layered views below are created.
        if (addCanvasShimmer(frameLayout, positionArr, animElement)) {

            return;
        }
        // The same map is handed to both element builders and to every ItemParams, so page-level
        // colour and status bar settings are shared by all elements.
        Map<String, JsonElement> state = JsonUtils.toMap(animElement);
        //创建流光视图和外层的装饰图View，并添加到页面
        ShimmerView shimmerView = new ShimmerView(frameLayout.getContext(), state);
        ShimmerLayout shimmerLayout = new ShimmerLayout(frameLayout.getContext());

        //构建子层级结构，放入到流光视图上面
        addRectElements(shimmerView, shimmerLayout, positionArr, state, page);

        //构建子层级结构，放入到流光视图的上面
        addDataV2Elements(shimmerView, shimmerLayout, state, page);

        //注意addView顺序，决定布局的层级结构
        frameLayout.addView(shimmerLayout);

        // Added last, so it draws above shimmerLayout; elements placed in shimmerView (inFront
        // true) therefore cover those placed in shimmerLayout.
        frameLayout.addView(shimmerView);
    }

    /**
     * Builds elements from dataV2.data only when dataV2.type is 1, where a missing type reads as 0
     * and is skipped. Each item's layout.p list is screen-checked, scaled in place by
     * SkeletonData.scaleList, and passed to addElement with the item itself as style object, so
     * the item's tag, id and layout.ps drive its view.
     */
    private static void addDataV2Elements(RelativeLayout shimmerView, RelativeLayout shimmerLayout, Map<String, JsonElement> state, EHSession page) {
        Object[] objArr = {shimmerView, shimmerLayout, state, page};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "eef7c972cfa58e23341de4b62bf76b70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "eef7c972cfa58e23341de4b62bf76b70");
            return;
        }


        List<Integer> shimmerLayerIndexes = getShimmerLayerIndexes(state, true);
        Map<String, JsonElement> dataV2 = state;
        if (dataV2.containsKey("dataV2")) {
            int type = JsonUtils.getInt(JsonUtils.getMember(state.get("dataV2"), "type"), 0);
            if (type != 1) {  // 仅处理 type 为 1 的数据
                return;
            }
            JsonArray jsonArray = JsonUtils.toJsonArray(JsonUtils.getMember(state.get("dataV2"), "data"));
            // The cap matches the one in addRectElements; a larger array adds no items at all
            // rather than a truncated set.
            if (jsonArray.size() > 1000) {
                return;
            }
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonElement dataElement = jsonArray.get(i);
                ArrayList<Integer> position = JsonUtils.getIntList(JsonUtils.toJsonArray(JsonUtils.getMember(JsonUtils.getMember(dataElement, "layout"), "p")), 0);
                // This checks the raw values before scaling, and addElement checks the scaled list
                // again; a position list without exactly five entries is dropped here.
                if (!isOutOfScreen(position)) {
                    SkeletonData.scaleList(position);
                    // i is the index in the data array, counting items skipped as off-screen.
                    // Example: with indexV2 [0, 2], items 0 and 2 go to shimmerView even when item
                    // 1 was dropped.
                    addElement(shimmerView, shimmerLayout, position, state, dataElement, page, shimmerLayerIndexes == null || shimmerLayerIndexes.contains(i));
                }
            }
        }

    }


    /**
     * Adds one element per rect and adds nothing for a null list or one with more than 1000 rects.
     * The style member is round-tripped through a JSON string into a map keyed by rect index, so
     * style key "3" styles rectList.get(3); a rect with no style entry passes a null style object
     * to addElement.
     */
    private static void addRectElements(RelativeLayout parentView, RelativeLayout floatLayer, List<ArrayList<Integer>> rectList, Map<String, JsonElement> itemElement, EHSession page) {
        Object[] objArr = {parentView, floatLayer, rectList, itemElement, page};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "1085df5247b0acff60ced5d97772465a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "1085df5247b0acff60ced5d97772465a");
            return;
        }


        if (rectList == null || rectList.size() > 1000) {
            return;
        }
        // Reads anim.index rather than anim.indexV2; a null result puts every rect in front.
        List<Integer> shimmerLayerIndexes = getShimmerLayerIndexes(itemElement, false);

        Map<Integer, JsonElement> styleObj = JsonUtils.fromJsonString(JsonUtils.toJsonString(itemElement.get("style")), new TypeToken<HashMap<Integer, JsonElement>>() {
        }.getType());
        for (int i = 0; i < rectList.size(); i++) {
            JsonElement resObj = null;
            if (styleObj != null) {
                resObj = styleObj.get(i);
            }
            addElement(parentView, floatLayer, rectList.get(i), itemElement, resObj, page, shimmerLayerIndexes == null || shimmerLayerIndexes.contains(i));
        }
    }

    /**
     * Creates one element view and picks its layer. A null view from createElementView adds
     * nothing; a RoundRectView goes to parentView when its owner is in front and to floatLayer
     * otherwise, and any other view goes to floatLayer whatever elementInFront says.
     */
    public static void addElement(RelativeLayout parentView, RelativeLayout floatLayer, ArrayList<Integer> rect, Map<String, JsonElement> itemElement, JsonElement resObj, EHSession page, boolean elementInFront) {
        Object[] objArr = {parentView, floatLayer, rect, itemElement, resObj, page, Byte.valueOf(elementInFront ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "07464a9b49a718d1d2216fcfffc08545", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "07464a9b49a718d1d2216fcfffc08545");
            return;
        }


        // 过滤不在屏幕内的骨架图元素
        if (isOutOfScreen(rect)) {
            return;
        }
        ItemParams params = new ItemParams(rect, itemElement, resObj, page, elementInFront);
        // tag comes from the element's own style object with -1 as the default, and it selects the
        // view class.
        View item = createElementView(parentView.getContext(), params, JsonUtils.getInt(JsonUtils.getMember(resObj, "tag"), -1));
        if (item == null) {
            return;
        }
        if (item instanceof RoundRectView) {
            RoundRectView itemView = (RoundRectView) item;
            // The layer is chosen from the inFront flag on the view's owner field, which holds the
            // ItemParams built just above.
            if (itemView.owner.inFront) {
                parentView.addView(itemView);
            } else {
                floatLayer.addView(itemView);
            }
        } else {
            floatLayer.addView(item);
        }
    }


    /**
     * Returns false and adds nothing when HornConfig.isCanvasShimmerEnabled() is off. Otherwise it
     * builds one canvas-drawn view from conf.c and hideStatusBar, parses style into
     * StyleContentInfo by rect index, drops each rect whose style colour is empty, hands rects and
     * styles to the view, adds it and returns true. rectList is changed in place, so the caller's
     * list loses the dropped rects too.
     */
    public static boolean addCanvasShimmer(FrameLayout parentView, List<ArrayList<Integer>> rectList, JsonElement state) {
        Object[] objArr = {parentView, rectList, state};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "50457985002cd6bd15529b0c6182528f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "50457985002cd6bd15529b0c6182528f");
        }


        if (HornConfig.isCanvasShimmerEnabled()) {
            // This is the ShimmerView of this package, not the shimmer-package class used by
            // buildSkeleton; conf.c is parsed with ColorConstants.DEFAULT_COLOR as the fallback.
            com.sankuai.ehcore.skeleton.view.ShimmerView shimmerView = new com.sankuai.ehcore.skeleton.view.ShimmerView(parentView.getContext(), ColorUtils.parseColor(JsonUtils.getString(JsonUtils.getMember(JsonUtils.getMember(state, "conf"), "c"), ""), ColorConstants.DEFAULT_COLOR), JsonUtils.getBoolean(JsonUtils.getMember(state, "hideStatusBar"), false));
            // Stays empty when style is missing or not a JSON object, so the view then gets every
            // rect with no per-rect style.
            HashMap<Integer, StyleContentInfo> resStyle = new HashMap<>();
            JsonElement styleObj = JsonUtils.getMember(state, "style");
            if (styleObj != null && styleObj.isJsonObject()) {
                try {
                    // If parsing or the cleanup below throws, the error is reported and the view
                    // is still given rectList and whatever resStyle holds at that point.
                    resStyle = JsonUtils.fromJsonElement(styleObj, new TypeToken<HashMap<Integer, StyleContentInfo>>() {
                    }.getType());
                    if (resStyle != null) {
                        List<Integer> invalidIndexes = new ArrayList<>();
                        for (Map.Entry<Integer, StyleContentInfo> entry : resStyle.entrySet()) {
                            // An empty colour string marks that key's rect for removal; any other
                            // colour is parsed once into deColor for drawing.
                            if (TextUtils.isEmpty(entry.getValue().getColor())) {
                                //遍历并移除异常数据
                                if (null != entry.getKey()) {
                                    // The index is noted here, and the rects are removed after the
                                    // loop so that every key still refers to its original rect.
                                    invalidIndexes.add(entry.getKey());
                                }
                            } else {
                                entry.getValue().setDeColor(ColorUtils.parseColor(entry.getValue().getColor(), ColorConstants.DEFAULT_COLOR));
                            }
                        }
                        // Both collections are rebuilt so indexes stay aligned: each kept rect's
                        // style moves to that rect's new index. Example: rects 0 to 3, style key 1
                        // with an empty colour and key 2 with a colour, give kept rects 0, 2 and 3
                        // and style {1: old style 2}.
                        if (!invalidIndexes.isEmpty()) {
                            List<ArrayList<Integer>> keptRects = new ArrayList<>();
                            HashMap<Integer, StyleContentInfo> keptStyle = new HashMap<>();
                            for (int i = 0; i < rectList.size(); i++) {
                                if (invalidIndexes.contains(i)) {
                                    continue;
                                }
                                if (resStyle.containsKey(i)) {
                                    keptStyle.put(keptRects.size(), resStyle.get(i));
                                }
                                keptRects.add(rectList.get(i));
                            }
                            // Clearing and refilling keeps the caller's list object rather than
                            // returning a new one.
                            rectList.clear();
                            rectList.addAll(keptRects);
                            resStyle = keptStyle;
                        }
                    }

                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
            shimmerView.setData(rectList, resStyle);
            parentView.addView(shimmerView);
            return true;
        }
        return false;
    }

    /**
     * 判断骨架元素位置是否无效或超出屏幕高度
     *
     * @param rect
     * @return
     */
    public static boolean isOutOfScreen(ArrayList<Integer> rect) {
        Object[] objArr = {rect};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ad5f8392059e9a9066571ed06e6ecece", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ad5f8392059e9a9066571ed06e6ecece");
        }


        // A null list or one without exactly five values counts as off-screen, so malformed
        // positions are skipped. Otherwise only the second value, the y used by applyLayout, is
        // compared with the screen height; a y equal to that height, or a negative y, still counts
        // as on-screen.
        if (rect == null || rect.size() != 5) {
            return true;
        }

        return rect.get(1) > DisplayUtils.getScreenHeight();
    }

    /**
     * 读取需要放在流光层的元素下标，未配置时返回 null
     * @param state
     * @param isV2
     * @return
     */
    public static List<Integer> getShimmerLayerIndexes(Map<String, JsonElement> state, boolean isV2) {
        Object[] objArr = {state, isV2 ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0b5bbe456b1543aa900eb950aff924e4", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0b5bbe456b1543aa900eb950aff924e4");
        }


        // Whether a list is configured depends on a key inside anim, and the list itself is read
        // from anim as well.
        JsonElement anim = state.get("anim");
        Map<String, JsonElement> animState = JsonUtils.toMap(anim);
        // isV2 picks the key: indexV2 for dataV2 items, index for rect-list blocks. Entries are
        // read with -1 as their default. A configured list, even an empty one, puts only its
        // listed indexes in front, so an empty list sends every element to the back layer.
        if (isV2) {
            if (animState.containsKey("indexV2")) {
                return JsonUtils.getIntList(JsonUtils.toJsonArray(animState.get("indexV2")), -1);
            }
        } else {
            if (animState.containsKey("index")) {
                return JsonUtils.getIntList(JsonUtils.toJsonArray(animState.get("index")), -1);
            }
        }

        return null;
    }

    /**
     * 按标签创建骨架元素视图
     * @param context
     * @param params
     * @param type
     * @return
     */
    private static View createElementView(Context context, ItemParams params, int type /* 标签 */) {
        Object[] objArr = {context, params, Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e81dc7bee2809e1228d3e746177eb9e5", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e81dc7bee2809e1228d3e746177eb9e5");
        }


        // Tag 1 and the default tag -1 both give a block view, 2 gives text and 3 an image; any
        // other tag returns null, so addElement adds nothing.
        switch (type) {
            case -1: //type = -1 表示 tag 未配置/空，走原有逻辑，归类于区块
                return new RoundRectView(context, params);
            case 1: //区块
                return new RoundRectView(context, params);
            case 2: //文字
                return new SKTText(context, params);
            case 3: //图片
                return new SKTImg(context, params);
        }
        return null;
    }

    /**
     * Per-element settings built by addElement and handed to the element view's constructor;
     * addElement later reads inFront back through RoundRectView.owner.
     */
    static final class ItemParams {
        public static ChangeQuickRedirect changeRedirect;
        /**
         * Taken from the page-level config with 1 as the default, so it is the same for every
         * element of a page.
         */
        public int type;
        public int color;
        /**
         * The same list passed in by the builder, not a copy; applyLayout reads entries 0 to 3 as
         * x, y, width and height.
         */
        public ArrayList<Integer> position;
        public EHSession page;
        /**
         * The element's own style object as a map; applyLayout reads layout.ps from it.
         */
        public Map<String, JsonElement> layoutMap;
        /**
         * item 标识
         */
        public String itemId;
        public boolean inFront;
        /**
         * Added to y by applyLayout, except where a ps rule resets y to 0.
         */
        public int statusBarOffset;
        /** Set once the layout has been applied to the element view. */
        public boolean ready;

        /**
         * state is the page config and itemElement the element's own style object. The status bar
         * offset is fixed here, so later changes to hideStatusBar or the status bar height do not
         * move a built element.
         */
        public ItemParams(ArrayList<Integer> rect, Map<String, JsonElement> state, JsonElement itemElement, EHSession page, boolean elementInFront) {
            Object[] objArr = {rect, state, itemElement, page, Byte.valueOf(elementInFront ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect = SkeletonLayoutBuilder.ItemParams.changeRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "45645907f1372fd4c8566934ebccfe07", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "45645907f1372fd4c8566934ebccfe07");
                return;
            }

            this.type = JsonUtils.getInt(state.get("type"), 1);
            this.color = ColorUtils.parseColor(JsonUtils.getString(JsonUtils.getMember(state.get("conf"), "c"), ""), ColorConstants.DEFAULT_COLOR);
            this.position = rect;
            this.page = page;
            this.layoutMap = JsonUtils.toMap(itemElement);
            this.itemId = JsonUtils.getString(JsonUtils.getMember(itemElement, "id"), "");
            this.inFront = elementInFront;
            boolean hideStatusBar = JsonUtils.getBoolean(state.get("hideStatusBar"), false);
            this.statusBarOffset = getStatusBarOffset(hideStatusBar);
        }

        /**
         * 应用布局
         *
         * @param view
         */
        public final void applyLayout(View view) {
            Object[] objArr = {view};
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d8592ce5e1b51640ee70d9e12fff5efb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d8592ce5e1b51640ee70d9e12fff5efb");
                return;
            }


            // Set before any branch, so it is true even when a centring case returns early.
            ready = true;
            view.setX(position.get(0));
            view.setY(position.get(1) + statusBarOffset);
            // Default placement is absolute. Example: position [10, 200, 300, 40, n] with a 60 px
            // offset gives x 10, y 260 and a 300 by 40 size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(position.get(2), position.get(3));

            Map<String, JsonElement> ps = JsonUtils.toMap(JsonUtils.getMember(layoutMap.get("layout"), "ps"));
            // NOTE: 设置精准布局
            if (ps.size() > 0 && JsonUtils.getInt(ps.get("mode"), -1) == 1) {
                int ct = JsonUtils.getInt(ps.get("ct"), -1);
                // ct 0 centres in both axes and ct 2 centres vertically, and both return at once,
                // so ct 2 keeps its x and ignores t and b. ct 1 and any other value go on to the
                // top and bottom rules.
                switch (ct) {
                    case 0:
                        // X轴、Y轴，均不需要再平移
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        view.setX(0);
                        view.setY(0);
                        view.setLayoutParams(layoutParams);
                        return;
                    case 1:
                        // X轴不需要再平移
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        view.setX(0);
                        // Unlike cases 0 and 2 this falls through, so a horizontally centred view
                        // can still be pinned to the top or bottom.
                        break;
                    case 2:
                        // Y轴不需要再平移
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        view.setY(0);
                        view.setLayoutParams(layoutParams);
                        return;
                }

                int top = JsonUtils.getInt(ps.get("t"), -1);
                int bottom = JsonUtils.getInt(ps.get("b"), -1);
                // NOTE: 只会生效bottom或top
                if (bottom != -1) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.bottomMargin = SkeletonData.scaleToScreen(bottom);
                    // y轴不需要再移动
                    view.setY(0);
                } else if (top != -1) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.topMargin = SkeletonData.scaleToScreen(top);
                    // y轴不需要再移动
                    view.setY(0);
                }
            }
            // Reached for mode other than 1, for ct 1, and for ct outside 0 to 2.
            view.setLayoutParams(layoutParams);
        }

        /**
         * hideStatusBar 为 true 时返回状态栏高度作为 Y 轴偏移，否则为 0
         *
         * @param hideStatusBar
         * @return
         */
        private int getStatusBarOffset(boolean hideStatusBar) {
            // Called once from the constructor; the result becomes the fixed statusBarOffset.
            Object[] objArr = {Byte.valueOf(hideStatusBar ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9205dcc2366935fa281b32300df2d6a7", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9205dcc2366935fa281b32300df2d6a7");
            }


            if (hideStatusBar) {
                return DisplayUtils.getStatusBarHeight();
            } else {
                return 0;
            }
        }
    }
}
