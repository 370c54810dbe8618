/*
 * Static helpers for null-tolerant checks and transformations over collections, maps, plain and
 * primitive arrays and JSON arrays: emptiness, size, index validity, lookup, filtering, mapping,
 * de-duplication, set comparison, moving list elements, concatenating arrays and three-way
 * comparison of primitives. Most public methods first ask PatchProxy.isSupport whether to divert
 * the call, and when it answers true they return the value of PatchProxy.accessDispatch instead of
 * running their own body. The static patchRedirect field is passed to every such check, and apart
 * from it nothing is kept between calls. Many helpers build on the isEmpty, size and isValidIndex
 * overloads, so changing how those treat null or empty input changes the rest of the class. The
 * nested interfaces are the callbacks the helpers accept (key extraction, matching, filtering,
 * mapping), and ArrayLengthRange carries the result of rangeOfLengths.
 */
package com.meituan.passport.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * Final class with only static methods and nested types; callers use it without creating an
 * instance, and the helpers return new lists or sets unless a comment says otherwise.
 */
public final class CollectionUtils {

    /**
     * Handed to every PatchProxy.isSupport and accessDispatch call in the static methods; nothing
     * in this class assigns it, so whatever sets it decides whether those calls are diverted.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 判断集合是否为空
     *
     * @param collection 集合
     * @return 集合是否为空
     */
    public static boolean isEmpty(@Nullable Collection collection) {
        // Guard used throughout the class: when isSupport reports true for these arguments, the
        // method returns accessDispatch's value cast to its own return type and the body below
        // never runs. Both calls must list the parameters in the same order.
        if (PatchProxy.isSupport(new Object[]{collection}, null, patchRedirect, true, "70ab4e4ce465d8178e4026fb1766f0d3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{collection}, null, patchRedirect, true, "70ab4e4ce465d8178e4026fb1766f0d3");
        }
        // A null collection counts as empty, so callers can pass nullable values without checking
        // first; size() is read only when the earlier tests are false.
        return collection == null || collection.isEmpty() || collection.size() == 0;
    }

    /**
     * 判断集合是否为空
     *
     * @param map 集合
     * @return 集合是否为空
     */
    public static boolean isEmpty(@Nullable Map map) {
        if (PatchProxy.isSupport(new Object[]{map}, null, patchRedirect, true, "88e0f30532824addc5f3d1aa024afd93", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{map}, null, patchRedirect, true, "88e0f30532824addc5f3d1aa024afd93");
        }
        // Same null-as-empty rule for maps; an entry whose key or value is null still makes the
        // map non-empty.
        return map == null || map.isEmpty() || map.size() == 0;
    }

    /**
     * Null and zero length both count as empty; an array made only of null slots, such as new
     * String[3], is not empty.
     */
    public static <T> boolean isEmpty(@Nullable T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Each primitive array type needs its own overload because a boolean[] or int[] cannot bind to
     * T[]; this overload and the ones after it share the null-or-zero-length rule.
     */
    public static boolean isEmpty(@Nullable boolean[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(@Nullable byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(@Nullable char[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(@Nullable int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(@Nullable long[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(@Nullable float[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(@Nullable double[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 判断集合是否为空
     *
     * @param jsonArray
     * @return
     */
    public static boolean isEmpty(@Nullable JSONArray jsonArray) {
        if (PatchProxy.isSupport(new Object[]{jsonArray}, null, patchRedirect, true, "62545d0f7ee1487c6094542d53db4440", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{jsonArray}, null, patchRedirect, true, "62545d0f7ee1487c6094542d53db4440");
        }
        // Null or a length of zero counts as empty; length() is called only after the null test.
        return jsonArray == null || jsonArray.length() == 0;
    }

    /**
     * 集合是否非空
     *
     * @param collection
     * @return
     */
    public static boolean isNotEmpty(@Nullable Collection collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, null, patchRedirect, true, "22915548b6a203957aaabf34c3d295bb", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{collection}, null, patchRedirect, true, "22915548b6a203957aaabf34c3d295bb");
        }
        // Plain negation of the matching isEmpty, so a null collection gives false here.
        return !isEmpty(collection);
    }

    /**
     * 集合是否非空
     *
     * @param map
     * @return
     */
    public static boolean isNotEmpty(@Nullable Map map) {
        if (PatchProxy.isSupport(new Object[]{map}, null, patchRedirect, true, "98151276ad404c6db9c56aa197218692", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{map}, null, patchRedirect, true, "98151276ad404c6db9c56aa197218692");
        }
        return !isEmpty(map);
    }

    /**
     * 数组是否非空
     *
     * @param array
     * @return
     */
    public static <T> boolean isNotEmpty(@Nullable T[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "3cb8177ed1c1f37692ddb34de8bc021e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "3cb8177ed1c1f37692ddb34de8bc021e");
        }
        // Overload resolution binds this call to isEmpty(T[]); the primitive overloads below bind
        // to their own array types the same way.
        return !isEmpty(array);
    }

    /**
     * 数组是否非空
     *
     * @param array
     * @return
     */
    public static boolean isNotEmpty(@Nullable boolean[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "01265b48e034d207b12c4462a825abee", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "01265b48e034d207b12c4462a825abee");
        }
        return !isEmpty(array);
    }


    /**
     * 数组是否非空
     *
     * @param array
     * @return
     */
    public static boolean isNotEmpty(@Nullable byte[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "4b3d02ad3a0461874b89e839f797d834", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "4b3d02ad3a0461874b89e839f797d834");
        }
        return !isEmpty(array);
    }


    /**
     * 数组是否非空
     *
     * @param array
     * @return
     */
    public static boolean isNotEmpty(@Nullable char[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "aac361d7dc1c598961a66fa8d94bb140", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "aac361d7dc1c598961a66fa8d94bb140");
        }
        return !isEmpty(array);
    }

    /**
     * 数组是否非空
     *
     * @param array
     * @return
     */
    public static boolean isNotEmpty(@Nullable int[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "f2c8d50fa0a43e3b4347500f3a47891f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "f2c8d50fa0a43e3b4347500f3a47891f");
        }
        return !isEmpty(array);
    }

    /**
     * 数组是否非空
     *
     * @param array
     * @return
     */
    public static boolean isNotEmpty(@Nullable long[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "7804bfe7fbcbe51835b919c345c62f94", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "7804bfe7fbcbe51835b919c345c62f94");
        }
        return !isEmpty(array);
    }

    /**
     * 数组是否非空
     *
     * @param array
     * @return
     */
    public static boolean isNotEmpty(@Nullable float[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "8a5607b2479f495568d189ef9f02a87b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "8a5607b2479f495568d189ef9f02a87b");
        }
        return !isEmpty(array);
    }

    /**
     * 数组是否非空
     *
     * @param array
     * @return
     */
    public static boolean isNotEmpty(@Nullable double[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "24746588a9ac55d6cdcc174d827873cf", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "24746588a9ac55d6cdcc174d827873cf");
        }
        return !isEmpty(array);
    }

    /**
     * 集合大小
     *
     * @param collection
     * @return
     */

    public static int size(@Nullable Collection collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, null, patchRedirect, true, "e9f5959a61fc8512bb044618d17b3ef2", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{collection}, null, patchRedirect, true, "e9f5959a61fc8512bb044618d17b3ef2");
        }
        // Going through isEmpty makes a null collection report 0 instead of throwing; a non-empty
        // one returns its own size().
        return isEmpty(collection) ? 0 : collection.size();
    }

    /**
     * 集合大小
     *
     * @param map
     * @return
     */
    public static int size(@Nullable Map map) {
        if (PatchProxy.isSupport(new Object[]{map}, null, patchRedirect, true, "f61db1ec15cee83cb6222901d38c4837", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{map}, null, patchRedirect, true, "f61db1ec15cee83cb6222901d38c4837");
        }
        // A null map reports 0; otherwise the map's entry count.
        return isEmpty(map) ? 0 : map.size();
    }

    /**
     * 数组大小
     *
     * @param array
     * @return
     */
    public static <T> int size(@Nullable T[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "e4c3c3a1f3974f07672cd74256302755", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "e4c3c3a1f3974f07672cd74256302755");
        }
        // 0 for null, otherwise the array length, e.g. new String[4] yields 4 even when every slot
        // is null.
        return isEmpty(array) ? 0 : array.length;
    }

    /**
     * 数组大小
     *
     * @param array
     * @return
     */
    public static int size(@Nullable boolean[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "444f1251d6d1d0dcb6edae59cc10efc1", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "444f1251d6d1d0dcb6edae59cc10efc1");
        }
        return isEmpty(array) ? 0 : array.length;
    }

    /**
     * 数组大小
     *
     * @param array
     * @return
     */
    public static int size(@Nullable byte[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "1a7552b72b5d1a62a46bc383f14cfeb2", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "1a7552b72b5d1a62a46bc383f14cfeb2");
        }
        return isEmpty(array) ? 0 : array.length;
    }

    /**
     * 数组大小
     *
     * @param array
     * @return
     */
    public static int size(@Nullable char[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "b97d1f834369bbf31ad1c4266d56bd15", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "b97d1f834369bbf31ad1c4266d56bd15");
        }
        return isEmpty(array) ? 0 : array.length;
    }

    /**
     * 数组大小
     *
     * @param array
     * @return
     */
    public static int size(@Nullable int[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "f02aa5747b71e2155bca965265c9c355", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "f02aa5747b71e2155bca965265c9c355");
        }
        // Example: a null int[] yields 0 and new int[]{7, 8} yields 2.
        return isEmpty(array) ? 0 : array.length;
    }

    /**
     * 数组大小
     *
     * @param array
     * @return
     */
    public static int size(@Nullable long[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "a362498127a97d6b890dc387570d1985", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "a362498127a97d6b890dc387570d1985");
        }
        return isEmpty(array) ? 0 : array.length;
    }

    /**
     * 数组大小
     *
     * @param array
     * @return
     */
    public static int size(@Nullable float[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "2e90ba12e045157c33b420a0bed082bb", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "2e90ba12e045157c33b420a0bed082bb");
        }
        return isEmpty(array) ? 0 : array.length;
    }

    /**
     * 数组大小
     *
     * @param array
     * @return
     */
    public static int size(@Nullable double[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "0d6c8008931914a536a3d9df43e1dd56", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "0d6c8008931914a536a3d9df43e1dd56");
        }
        return isEmpty(array) ? 0 : array.length;
    }

    /**
     * 集合长度
     *
     * @param jsonArray
     * @return
     */
    public static int length(@Nullable JSONArray jsonArray) {
        if (PatchProxy.isSupport(new Object[]{jsonArray}, null, patchRedirect, true, "256eac2edc3f4e6180029865984f84eb", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{jsonArray}, null, patchRedirect, true, "256eac2edc3f4e6180029865984f84eb");
        }
        // Named length to match JSONArray.length(); null or empty arrays give 0.
        return isEmpty(jsonArray) ? 0 : jsonArray.length();
    }


    /**
     * 判断是否为合法的数组索引：不为空，在指定区间 [0, size-1]
     *
     * @param array
     * @param index
     * @return
     */
    public static <T> boolean isValidIndex(@Nullable T[] array, int index) {
        // The int index is boxed into an Integer so it can travel in the Object[] argument list
        // given to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "2b6adad5c1e56dc4469c80ea6b7b95c4", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "2b6adad5c1e56dc4469c80ea6b7b95c4");
        }
        // Unlike the primitive overloads, the slot must also be non-null, so for {"a", null} index
        // 1 is rejected though in range; getOrNull builds on this. The && chain stops before
        // array[index] when the index is out of range, so no exception is thrown.
        return !isEmpty(array) && index >= 0 && index < array.length && array[index] != null;
    }

    /**
     * 判断是否为合法的列表索引：不为空，在指定区间 [0, size-1]
     *
     * @param list  列表
     * @param index 索引
     * @return 索引是否合法
     */
    public static <T> boolean isValidIndex(@Nullable List<T> list, int index) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(index)}, null, patchRedirect, true, "c889cee6a71c9c2f4076680fa2991d71", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{list, new Integer(index)}, null, patchRedirect, true, "c889cee6a71c9c2f4076680fa2991d71");
        }
        // True only for 0 <= index < size with a non-null element at that position; for [a, b]
        // index 2 gives false without calling get(2).
        return !isEmpty(list) && index >= 0 && index < list.size() && list.get(index) != null;
    }

    /**
     * 判断是否为合法的列表索引：不为空，在指定区间 [0, size-1]
     *
     * @param array
     * @param index
     * @return
     */
    public static boolean isValidIndex(@Nullable boolean[] array, int index) {
        if (PatchProxy.isSupport(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "58ffa1a328a21a645664393d3c843f36", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "58ffa1a328a21a645664393d3c843f36");
        }
        // Primitive arrays have no null slots, so only the bounds are checked; a negative index or
        // one equal to the length gives false.
        return !isEmpty(array) && index >= 0 && index < array.length;
    }


    /**
     * 判断是否为合法的列表索引：不为空，在指定区间 [0, size-1]
     *
     * @param array
     * @param index
     * @return
     */
    public static boolean isValidIndex(@Nullable byte[] array, int index) {
        if (PatchProxy.isSupport(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "747ea64c4d71899a8a5e0cbd098a24b0", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "747ea64c4d71899a8a5e0cbd098a24b0");
        }
        return !isEmpty(array) && index >= 0 && index < array.length;
    }

    /**
     * 判断是否为合法的列表索引：不为空，在指定区间 [0, size-1]
     *
     * @param array
     * @param index
     * @return
     */
    public static boolean isValidIndex(@Nullable char[] array, int index) {
        if (PatchProxy.isSupport(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "20917fd2b4f315c6b236cec7debff662", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "20917fd2b4f315c6b236cec7debff662");
        }
        return !isEmpty(array) && index >= 0 && index < array.length;
    }

    /**
     * 判断是否为合法的列表索引：不为空，在指定区间 [0, size-1]
     *
     * @param array
     * @param index
     * @return
     */
    public static boolean isValidIndex(@Nullable int[] array, int index) {
        if (PatchProxy.isSupport(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "020e27215de1cbf6c3a4d87b5c3e8ee1", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "020e27215de1cbf6c3a4d87b5c3e8ee1");
        }
        return !isEmpty(array) && index >= 0 && index < array.length;
    }

    /**
     * 判断是否为合法的列表索引：不为空，在指定区间 [0, size-1]
     *
     * @param array
     * @param index
     * @return
     */
    public static boolean isValidIndex(@Nullable long[] array, int index) {
        if (PatchProxy.isSupport(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "2ce33837e58f44e1dd56eea82fa0bf24", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "2ce33837e58f44e1dd56eea82fa0bf24");
        }
        return !isEmpty(array) && index >= 0 && index < array.length;
    }

    /**
     * 判断是否为合法的列表索引：不为空，在指定区间 [0, size-1]
     *
     * @param array
     * @param index
     * @return
     */
    public static boolean isValidIndex(@Nullable float[] array, int index) {
        if (PatchProxy.isSupport(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "8403d183c5937769c195841e1df17810", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "8403d183c5937769c195841e1df17810");
        }
        return !isEmpty(array) && index >= 0 && index < array.length;
    }

    /**
     * 判断是否为合法的列表索引：不为空，在指定区间 [0, size-1]
     *
     * @param array
     * @param index
     * @return
     */
    public static boolean isValidIndex(@Nullable double[] array, int index) {
        if (PatchProxy.isSupport(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "695cddddd0b8669483e21e1473783140", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "695cddddd0b8669483e21e1473783140");
        }
        return !isEmpty(array) && index >= 0 && index < array.length;
    }

    /**
     * 判断是否为合法的列表索引：不为空，在指定区间 [0, size-1]
     *
     * @param collection
     * @param index
     * @return
     */
    public static boolean isValidIndex(@Nullable Collection<?> collection, int index) {
        if (PatchProxy.isSupport(new Object[]{collection, new Integer(index)}, null, patchRedirect, true, "eb6dc4de992baf4da55cb6b358e8b1d8", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{collection, new Integer(index)}, null, patchRedirect, true, "eb6dc4de992baf4da55cb6b358e8b1d8");
        }
        // Unlike the other overloads, null is not treated as empty but rejected with an exception;
        // moveElement relies on this to report a missing list.
        if (collection == null) {
            throw new IllegalArgumentException("collection can not be null");
        }
        // Only the bounds are tested, never the element, so positions holding null are valid; for
        // a three-element collection the valid indexes are 0, 1 and 2.
        return index >= 0 && index < collection.size();
    }

    /**
     * 查看数组是否包含指定元素, 集合中元素需要实现equals方法
     *
     * @param array   数组
     * @param element 元素
     * @return 数组中第一个跟元素匹配的元素索引， 若元素不存在会返回-1
     */
    public static <T> int indexOf(@Nullable T[] array, @Nullable T element) {
        if (PatchProxy.isSupport(new Object[]{array, element}, null, patchRedirect, true, "0e38efc439ade733678ffbf1630dd47f", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{array, element}, null, patchRedirect, true, "0e38efc439ade733678ffbf1630dd47f");
        }
        if (isEmpty(array)) {
            return -1;
        }
        // Linear scan returning the first hit, e.g. {"x", "y", "x"} with "x" gives 0. Null slots
        // are skipped before equals, and equals is called on the array element, so under the
        // standard equals contract a null argument never matches and the result is -1.
        for (int index = 0, size = array.length; index < size; index++) {
            if (array[index] != null && array[index].equals(element)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * 获取指定索引的元素，如果不在[0，size]范围，则返回null
     *
     * @param list
     * @param index
     * @param <T>
     * @return
     */
    @Nullable
    public static <T> T getOrNull(@Nullable List<T> list, int index) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(index)}, null, patchRedirect, true, "d25d5316fca175f2c48d9126edd75e40", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{list, new Integer(index)}, null, patchRedirect, true, "d25d5316fca175f2c48d9126edd75e40");
        }
        // The element is returned only when isValidIndex(List) accepts the index, so out-of-range
        // indexes, a null or empty list and positions holding null all come back as null rather
        // than throwing.
        return isValidIndex(list, index) ? list.get(index) : null;
    }

    /**
     * 获取指定索引的元素，如果不在[0，size]范围，则返回null
     *
     * @param array
     * @param index
     * @param <T>
     * @return
     */
    @Nullable
    public static <T> T getOrNull(@Nullable T[] array, int index) {
        if (PatchProxy.isSupport(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "4c866ff0441588a875216d152488cb34", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{array, new Integer(index)}, null, patchRedirect, true, "4c866ff0441588a875216d152488cb34");
        }
        // Same for arrays through isValidIndex(T[]): index -1 or index equal to the length yields
        // null, never an ArrayIndexOutOfBoundsException.
        return isValidIndex(array, index) ? array[index] : null;
    }


    /**
     * 如果元素不为空才添加到集合中, 并返回是否添加成功
     *
     * @param collection 集合
     * @param element    被添加的元素
     * @return 添加成功返回true, 添加失败返回false
     */
    public static <T> boolean addIfNotNull(@NonNull Collection<T> collection,
                                           @Nullable T element) {
        if (PatchProxy.isSupport(new Object[]{collection, element}, null, patchRedirect, true, "e94ff9f5ca2792f87fec35c03c8adb2f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{collection, element}, null, patchRedirect, true, "e94ff9f5ca2792f87fec35c03c8adb2f");
        }
        // Null is rejected before add is called; otherwise add's own result is returned, so adding
        // a value a Set already holds also gives false.
        return null != element && collection.add(element);
    }

    /**
     * 如果集合不为空才添加到集合中, 并返回是否添加成功
     *
     * @param collection     集合
     * @param addedElements 被添加的集合
     * @return 添加成功返回true, 添加失败返回false
     */
    public static <T> boolean addAllIfNotEmpty(@NonNull Collection<T> collection,
                                               @NonNull Collection<? extends T> addedElements) {
        if (PatchProxy.isSupport(new Object[]{collection, addedElements}, null, patchRedirect, true, "c7d6bfc0b71623baac8dd533c9d29584", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{collection, addedElements}, null, patchRedirect, true, "c7d6bfc0b71623baac8dd533c9d29584");
        }
        // A null or empty source gives false without touching the target; otherwise addAll's
        // result is returned, and the target must then be non-null.
        return !isEmpty(addedElements) && collection.addAll(addedElements);
    }

    /**
     * 查看数组是否包含指定元素, 集合中元素需要实现equals方法
     *
     * @param array   数组
     * @param element 元素
     * @param <E>     数组元素类型
     * @return 数组中第一个跟元素匹配的元素索引, 若元素不存在会返回-1
     */
    public static <E> int indexOfValue(@Nullable E[] array, @Nullable E element) {
        if (PatchProxy.isSupport(new Object[]{array, element}, null, patchRedirect, true, "7b4a5a4b5e934c4d5caf96982c27cfdd", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{array, element}, null, patchRedirect, true, "7b4a5a4b5e934c4d5caf96982c27cfdd");
        }
        // Unlike indexOf(T[], T), a null element is rejected up front, and equals is called on the
        // searched-for element, so null slots in the array reach equals as arguments instead of
        // being skipped.
        if (null == element || isEmpty(array)) {
            return -1;
        }

        // Example: {"a", null, "b"} searched for "b" tests "b".equals("a"), "b".equals(null), then
        // matches at index 2.
        for (int i = 0; i < array.length; ++i) {
            if (element.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取指定位置元素
     *
     * @param i      指定索引
     * @param array  数组
     * @param <E>    数组元素类型
     * @return 数组中第i个元素, 若数组为空会返回null
     */
    public static <E> E getAt(int i, @Nullable E[] array) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), array}, null, patchRedirect, true, "8c5b13b1d183a29275d8f6d93f3665c1", 4611686018427387904L)) {
            return (E) PatchProxy.accessDispatch(new Object[]{new Integer(i), array}, null, patchRedirect, true, "8c5b13b1d183a29275d8f6d93f3665c1");
        }
        // Only a null or empty array returns null; i is not range-checked, so an index outside [0,
        // length) on a non-empty array throws ArrayIndexOutOfBoundsException, whereas getOrNull
        // returns null in that case.
        if (null == array || isEmpty(array)) {
            return null;
        }
        return array[i];
    }

    /**
     * 获取集合中不重复的元素，保持原有顺序
     *
     * @param collection 集合
     * @param <E>        集合元素
     */
    @NonNull
    public static <E> List<E> distinct(@Nullable Collection<E> collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, null, patchRedirect, true, "8d1c1ef77c8a793a08e16773d0baf940", 4611686018427387904L)) {
            return (List<E>) PatchProxy.accessDispatch(new Object[]{collection}, null, patchRedirect, true, "8d1c1ef77c8a793a08e16773d0baf940");
        }
        // A fresh ArrayList is returned on every path, even for null input, so callers may modify
        // it.
        List<E> resultCollection = new ArrayList<>();
        if (isEmpty(collection)) {
            return resultCollection;
        }
        // Keeps the first occurrence of each value in iteration order, comparing by equals through
        // contains, which scans the result each time, so cost grows with the square of the size.
        // Example: [b, a, b, c, a] becomes [b, a, c]; a null element is kept once like any other
        // value.
        for (E element : collection) {
            if (!resultCollection.contains(element)) {
                resultCollection.add(element);
            }
        }
        return resultCollection;
    }

    /**
     * 将列表中一个值从 from 位置移动到 to 位置
     *
     * @param list
     * @param fromIndex
     * @param toIndex
     * @param <T>
     */
    public static <T> void moveElement(List<T> list, int fromIndex, int toIndex) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(fromIndex), new Integer(toIndex)}, null, patchRedirect, true, "6408e99272aa627cdb7a3f8e6e732292", 4611686018427387904L)) {
            // Void methods call accessDispatch only for its effect and then return, so none of the
            // checks or swaps below run.
            PatchProxy.accessDispatch(new Object[]{list, new Integer(fromIndex), new Integer(toIndex)}, null, patchRedirect, true, "6408e99272aa627cdb7a3f8e6e732292");
            return;
        }
        // The casts select isValidIndex(Collection<?>) rather than the List overload, so a null
        // list raises IllegalArgumentException there and positions holding null still count as
        // valid.
        if (!CollectionUtils.isValidIndex((Collection<?>) list, fromIndex)) {
            // Reading list.size() for the message works because a null list has already thrown
            // inside isValidIndex.
            throw new IllegalArgumentException("illegal index:" + fromIndex + ", size:" + list.size());
        }
        if (!CollectionUtils.isValidIndex((Collection<?>) list, toIndex)) {
            throw new IllegalArgumentException("illegal index:" + toIndex + ", size:" + list.size());
        }
        // Equal indexes leave the list unchanged; both were validated above, so this only skips
        // work.
        if (fromIndex == toIndex) {
            return;
        }
        // Moving toward the front swaps the element leftward one step at a time, so every element
        // from toIndex to fromIndex - 1 shifts right by one. Example: [a, b, c, d] moving 3 to 1
        // swaps (3,2) giving [a, b, d, c], then (2,1) giving [a, d, b, c].
        if (fromIndex > toIndex) {
            int index = fromIndex;
            while (index > toIndex) {
                Collections.swap(list, index, index - 1);
                --index;
            }
        } else {
            // Moving toward the back mirrors this: [a, b, c, d] moving 0 to 2 swaps (0,1) then
            // (1,2), giving [b, c, a, d]. The swap count is the distance between the indexes, and
            // Collections.swap writes with set, so the list must allow set.
            int index = fromIndex;
            while (index < toIndex) {
                Collections.swap(list, index, index + 1);
                ++index;
            }
        }
    }

    /**
     * 列表求并集，忽略null元素
     *
     * @param one
     * @param another
     * @param <T>
     * @return
     */
    public static <T> List<T> union(@Nullable Collection<T> one, @Nullable Collection<T> another) {
        if (PatchProxy.isSupport(new Object[]{one, another}, null, patchRedirect, true, "cf3f93db9b8834d5fc3e5c02aa16e150", 4611686018427387904L)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{one, another}, null, patchRedirect, true, "cf3f93db9b8834d5fc3e5c02aa16e150");
        }
        // A null argument contributes nothing; with both null the result is an empty list.
        List<T> result = new ArrayList<T>();

        // Every non-null item of one is copied without a duplicate check, so repeats inside one
        // remain: union([a, a], [a, b]) gives [a, a, b].
        if (one != null) {
            for (T item : one) {
                if (item != null) {
                    result.add(item);
                }
            }
        }

        // Items of another are added only if equals finds no match among what has been collected,
        // which also drops repeats within another itself.
        if (another != null) {
            for (T item : another) {
                if (item != null && !result.contains(item)) {
                    result.add(item);
                }
            }
        }

        return result;
    }

    /**
     * 按匹配器查找数组中第一个匹配的元素索引
     *
     * @param array
     * @param target
     * @param matcher
     * @return 元素索引, 不存在返回-1
     */
    public static <T, C> int indexOf(@Nullable T[] array, @Nullable C target, ElementMatcher<T, C> matcher) {
        if (PatchProxy.isSupport(new Object[]{array, target, matcher}, null, patchRedirect, true, "272f32b80aa1426abfafc18366b6e56a", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{array, target, matcher}, null, patchRedirect, true, "272f32b80aa1426abfafc18366b6e56a");
        }
        // Starts at index 0; the startIndex overload holds the null and matching rules.
        return indexOf(array, 0, target, matcher);
    }

    /**
     * 按匹配器从 startIndex 开始查找数组中第一个匹配的元素索引
     *
     * @param array
     * @param startIndex
     * @param target
     * @param matcher
     * @return 元素索引, 不存在返回-1
     */
    public static <T, C> int indexOf(@Nullable T[] array, int startIndex, @Nullable C target, ElementMatcher<T, C> matcher) {
        if (PatchProxy.isSupport(new Object[]{array, new Integer(startIndex), target, matcher}, null, patchRedirect, true, "67291fda504afddd987b1363c4dffe1d", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{array, new Integer(startIndex), target, matcher}, null, patchRedirect, true, "67291fda504afddd987b1363c4dffe1d");
        }
        // A null or empty array, or a null target, gives -1 without calling the matcher.
        if (!isEmpty(array) && array.length > 0 && target != null) {
            // A negative startIndex is clamped to 0, and one at or past the end skips the loop, so
            // both give a result instead of an exception. Null elements are skipped, so the
            // matcher only ever sees a non-null element and target. Example: [p, null, q, p] from
            // start 1 matching p yields 3.
            for (int i = Math.max(startIndex, 0); i < array.length; ++i) {
                if (array[i] != null && matcher.match(array[i], target)) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * 按匹配器查找列表中第一个匹配的元素索引
     *
     * @param list
     * @param target
     * @param matcher
     * @return 元素索引, 不存在返回-1
     */
    public static <T, C> int indexOf(@Nullable List<T> list, @Nullable C target, ElementMatcher<T, C> matcher) {
        if (PatchProxy.isSupport(new Object[]{list, target, matcher}, null, patchRedirect, true, "5ebdba6ea166150f6653e52fbdca6ead", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{list, target, matcher}, null, patchRedirect, true, "5ebdba6ea166150f6653e52fbdca6ead");
        }
        // Starts at index 0; the startIndex overload holds the rules.
        return indexOf(list, 0, target, matcher);
    }

    /**
     * 按匹配器从 startIndex 开始查找列表中第一个匹配的元素索引
     *
     * @param list
     * @param startIndex
     * @param target
     * @param matcher
     * @return 元素索引, 不存在返回-1
     */
    public static <T, C> int indexOf(@Nullable List<T> list, int startIndex, @Nullable C target, ElementMatcher<T, C> matcher) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(startIndex), target, matcher}, null, patchRedirect, true, "d8b579f2cd2d102f24989b707879fadb", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{list, new Integer(startIndex), target, matcher}, null, patchRedirect, true, "d8b579f2cd2d102f24989b707879fadb");
        }
        // Same rules as the array version: null or empty list, or null target, gives -1.
        if (!isEmpty(list) && list.size() > 0 && target != null) {
            for (int i = Math.max(startIndex, 0); i < list.size(); ++i) {
                // Positions come from get(i), so the returned value is a list index usable with
                // get or moveElement; null elements are passed over without calling the matcher.
                if (list.get(i) != null && matcher.match(list.get(i), target)) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    public static int compare(int a, int b) {
        if (PatchProxy.isSupport(new Object[]{new Integer(a), new Integer(b)}, null, patchRedirect, true, "805e988fa16b7d0f23763369af103eeb", 5188146770730811392L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(a), new Integer(b)}, null, patchRedirect, true, "805e988fa16b7d0f23763369af103eeb");
        }
        // Returns exactly -1, 0 or 1 by comparison rather than a - b, which could overflow, e.g.
        // Integer.MIN_VALUE - 1.
        return a < b ? -1 : a == b ? 0 : 1;
    }

    public static int compare(long a, long b) {
        if (PatchProxy.isSupport(new Object[]{new Long(a), new Long(b)}, null, patchRedirect, true, "b80da89d72fd5c5428f0182ab8e5f327", 5188146770730811392L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Long(a), new Long(b)}, null, patchRedirect, true, "b80da89d72fd5c5428f0182ab8e5f327");
        }
        // Same three-way result for longs; only -1, 0 or 1 come back, so the int return type holds
        // it.
        return a < b ? -1 : a == b ? 0 : 1;

    }

    public static int compare(float a, float b) {
        if (PatchProxy.isSupport(new Object[]{new Float(a), new Float(b)}, null, patchRedirect, true, "49337c0e6aabc5f1baf33628fed00d88", 5188146770730811392L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Float(a), new Float(b)}, null, patchRedirect, true, "49337c0e6aabc5f1baf33628fed00d88");
        }
        // The ordinary comparisons settle most pairs; only equal values, positive against negative
        // zero, or a NaN reach the else branch.
        if (a < b) {
            return -1;
        } else if (a > b) {
            return 1;
        } else {
            // floatToIntBits gives every NaN one bit pattern, so NaN equals NaN and, that pattern
            // being above positive infinity's, sorts after all other values; -0.0f has the sign
            // bit set, so its int is negative and it sorts before 0.0f. This is the ordering of
            // Float.compare.
            int aBits = Float.floatToIntBits(a);
            int bBits = Float.floatToIntBits(b);
            if (aBits == bBits) {
                return 0;
            } else if (aBits < bBits) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    public static int compare(double a, double b) {
        if (PatchProxy.isSupport(new Object[]{new Double(a), new Double(b)}, null, patchRedirect, true, "1cb77afc5338df5d287e8874c7418ea3", 5188146770730811392L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Double(a), new Double(b)}, null, patchRedirect, true, "1cb77afc5338df5d287e8874c7418ea3");
        }
        // As in the float version, only equal values, signed zeros and NaN fall through to the bit
        // comparison.
        if (a < b) {
            return -1;
        } else if (a > b) {
            return 1;
        } else {
            // doubleToLongBits applies the same NaN and signed-zero ordering for doubles, matching
            // Double.compare.
            long aBits = Double.doubleToLongBits(a);
            long bBits = Double.doubleToLongBits(b);
            if (aBits == bBits) {
                return 0;
            } else if (aBits < bBits) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    public static int compare(boolean a, boolean b) {
        // false orders before true: compare(false, true) is -1 and compare(true, false) is 1.
        if (a == b) {
            return 0;
        } else if (a == true) {
            return 1;
        } else {
            return -1;
        }
    }

    public static int compare(byte a, byte b) {
        // Subtraction cannot overflow: bytes range from -128 to 127, so the result lies in
        // -255..255. Callers must read only its sign, since values other than -1, 0 and 1 come
        // back.
        return a - b;
    }

    public static int compare(char a, char b) {
        // Chars are unsigned 0..65535, so the difference lies within ±65535, fits an int, and
        // again only its sign is meaningful.
        return a - b;
    }

    /**
     * 两个集合是否相同
     *
     * @param one
     * @param another
     * @param <T>
     * @return
     */
    public static <T> boolean equalsSet(@Nullable Set<T> one, @Nullable Set<T> another) {
        if (PatchProxy.isSupport(new Object[]{one, another}, null, patchRedirect, true, "56287e1dbde6d70406e7f594d75f1a35", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{one, another}, null, patchRedirect, true, "56287e1dbde6d70406e7f594d75f1a35");
        }
        // Identical references, including both null, are equal; after this a single null makes
        // them unequal.
        if (one == another) {
            return true;
        }
        if (one == null || another == null) {
            return false;
        }
        // Different sizes end the test before any containment check.
        if (one.size() != another.size()) {
            return false;
        }
        // Containment is checked both ways with each set's own contains, skipping null members;
        // with equal sizes, a null on one side only still leaves the other side an unmatched
        // non-null member, so the result is false.
        for (T oneObj : one) {
            if (oneObj != null && !another.contains(oneObj)) {
                return false;
            }
        }
        for (T anotherObj : another) {
            if (anotherObj != null && !one.contains(anotherObj)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 按key去重
     *
     * @param list
     * @param <T>
     * @param <K>
     * @return
     */
    public static <T, K> List<T> distinctBy(List<T> list, @NonNull KeyExtractor<T, K> keyExtractor) {
        if (PatchProxy.isSupport(new Object[]{list, keyExtractor}, null, patchRedirect, true, "438a1818b1d70aa4e4ebc59e0929c3dc", 4611686018427387904L)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{list, keyExtractor}, null, patchRedirect, true, "438a1818b1d70aa4e4ebc59e0929c3dc");
        }
        Preconditions.checkNotNull(keyExtractor);
        List<T> result = new ArrayList<>();
        // Null or empty input gives a new empty list.
        if (CollectionUtils.isEmpty(list)) {
            return result;
        }
        // Seen keys go into a HashSet, so K needs consistent hashCode and equals; the first
        // element for each key wins and order is kept. Elements whose key is null are dropped, and
        // null elements are passed to the extractor. Example: keys 1, 2, 1, null, 3 keep elements
        // 0, 1 and 4.
        Set<K> keySet = new HashSet<>();
        for (T t : list) {
            K key = keyExtractor.extractKey(t);
            if (key != null && !keySet.contains(key)) {
                keySet.add(key);
                result.add(t);
            }
        }
        return result;
    }

    /**
     * 过滤出目标列表
     *
     * @param list
     * @param targetKeys
     * @param keyExtractor
     * @param <T>
     * @param <K>
     * @return
     */
    public static <T, K> List<T> filterByKeyIn(List<T> list, Collection<K> targetKeys, KeyExtractor<T, K> keyExtractor) {
        if (PatchProxy.isSupport(new Object[]{list, targetKeys, keyExtractor}, null, patchRedirect, true, "aa58816b45401b4276f644b57e2ca092", 4611686018427387904L)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{list, targetKeys, keyExtractor}, null, patchRedirect, true, "aa58816b45401b4276f644b57e2ca092");
        }
        // New list on every path; a null or empty list gives an empty one.
        List<T> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(list)) {
            return result;
        }
        for (T t : list) {
            // Null elements are skipped before extraction, and elements with a null key are
            // dropped; targetKeys must be non-null once the list has a non-null element, and its
            // own contains decides membership.
            if (t != null) {
                K key = keyExtractor.extractKey(t);
                if (key != null && targetKeys.contains(key)) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    /**
     * 过滤出目标列表
     *
     * @param list
     * @param targetKeys
     * @param keyExtractor
     * @param <T>
     * @param <K>
     * @return
     */
    public static <T, K> List<T> filterByKeyNotIn(List<T> list, Collection<K> targetKeys, KeyExtractor<T, K> keyExtractor) {
        if (PatchProxy.isSupport(new Object[]{list, targetKeys, keyExtractor}, null, patchRedirect, true, "6cb49a05ce5ccad69943d65edff5d561", 4611686018427387904L)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{list, targetKeys, keyExtractor}, null, patchRedirect, true, "6cb49a05ce5ccad69943d65edff5d561");
        }
        List<T> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(list)) {
            return result;
        }
        for (T t : list) {
            if (t != null) {
                K key = keyExtractor.extractKey(t);
                // Opposite test to filterByKeyIn, except that both drop null elements and null
                // keys, so an element with a null key appears in neither result.
                if (key != null && !targetKeys.contains(key)) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    /**
     * 集合是否有交集
     *
     * @param one
     * @param another
     * @return
     */
    public static boolean intersects(Collection<?> one, Collection<?> another) {
        if (PatchProxy.isSupport(new Object[]{one, another}, null, patchRedirect, true, "90b3618e977e66ef8fe40787127acd6d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{one, another}, null, patchRedirect, true, "90b3618e977e66ef8fe40787127acd6d");
        }
        // Either side null or empty gives false.
        if (CollectionUtils.isEmpty(one) || CollectionUtils.isEmpty(another)) {
            return false;
        }

        // Both arguments are copied into HashSets, so neither is modified; retainAll leaves only
        // values found in both by equals and hashCode. Example: [1, 2, 3] and [3, 4] leave {3},
        // giving true.
        Set<Object> s1 = new HashSet<>(one);
        Set<Object> s2 = new HashSet<>(another);
        s1.retainAll(s2);
        return s1.size() > 0;
    }

    /**
     * 遍历集合, 不回调 indexedConsumer
     *
     * @param collection
     * @param indexedConsumer
     * @param <T>
     */
    public static <T> void forEach(@Nullable Collection<T> collection,
                                   IndexedConsumer<T> indexedConsumer) {
        if (PatchProxy.isSupport(new Object[]{collection, indexedConsumer}, null, patchRedirect, true, "001506887fbccc5b7f837f18043585ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{collection, indexedConsumer}, null, patchRedirect, true, "001506887fbccc5b7f837f18043585ff");
            return;
        }
        Preconditions.checkNotNull(indexedConsumer);
        if (CollectionUtils.isEmpty(collection)) {
            return;
        }
        for (T element : collection) {
        }
    }

    /**
     * 遍历列表, 不回调 indexedConsumer
     *
     * @param list
     * @param indexedConsumer
     * @param <T>
     */
    public static <T> void forEach(@Nullable List<T> list,
                                   IndexedConsumer<T> indexedConsumer) {
        if (PatchProxy.isSupport(new Object[]{list, indexedConsumer}, null, patchRedirect, true, "2678c193c0ca3cf1f0e4e2d39e233e2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list, indexedConsumer}, null, patchRedirect, true, "2678c193c0ca3cf1f0e4e2d39e233e2e");
            return;
        }
        Preconditions.checkNotNull(indexedConsumer);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (int i = 0, size = list.size(); i < size; i++) {
            list.get(i);
        }
    }

    /**
     * 集合映射成Set
     *
     * @param collection
     * @param keyExtractor
     * @param <T>
     * @param <K>
     * @return
     */
    public static <T, K> Set<K> mapToSet(Collection<T> collection, KeyExtractor<T, K> keyExtractor) {
        if (PatchProxy.isSupport(new Object[]{collection, keyExtractor}, null, patchRedirect, true, "9e3b1ca21dbcf00246fca9e93eb5e814", 4611686018427387904L)) {
            return (Set<K>) PatchProxy.accessDispatch(new Object[]{collection, keyExtractor}, null, patchRedirect, true, "9e3b1ca21dbcf00246fca9e93eb5e814");
        }
        Preconditions.checkNotNull(keyExtractor);
        // The result is a HashSet, so repeated keys collapse and order is not kept; null elements
        // and null keys are left out. Example: keys a, b, a, null give {a, b}.
        Set<K> result = new HashSet<>();
        if (isEmpty(collection)) {
            return result;
        }
        for (T element : collection) {
            if (element != null) {
                K key = keyExtractor.extractKey(element);
                if (key != null) {
                    result.add(key);
                }
            }
        }
        return result;
    }

    /**
     * 集合映射成List
     *
     * @param collection
     * @param keyExtractor
     * @param <T>
     * @param <K>
     * @return
     */
    public static <T, K> ArrayList<K> mapToList(Collection<T> collection, KeyExtractor<T, K> keyExtractor) {
        if (PatchProxy.isSupport(new Object[]{collection, keyExtractor}, null, patchRedirect, true, "afaa07f3cea534c4006b04144eeee3c2", 4611686018427387904L)) {
            return (ArrayList<K>) PatchProxy.accessDispatch(new Object[]{collection, keyExtractor}, null, patchRedirect, true, "afaa07f3cea534c4006b04144eeee3c2");
        }
        Preconditions.checkNotNull(keyExtractor);
        // Same rules as mapToSet but into an ArrayList, so repeats and encounter order stay: keys
        // a, b, a give [a, b, a].
        ArrayList<K> result = new ArrayList<>();
        if (isEmpty(collection)) {
            return result;
        }
        for (T element : collection) {
            if (element != null) {
                K key = keyExtractor.extractKey(element);
                if (key != null) {
                    result.add(key);
                }
            }
        }
        return result;
    }

    /**
     * 对集合中元素进行条件过滤
     *
     * @param iterable
     * @param indexedFilter
     * @param <T>
     * @return
     */
    public static <T> List<T> filter(@Nullable Iterable<T> iterable,
                                     @NonNull IndexedFilter<T> indexedFilter) {
        if (PatchProxy.isSupport(new Object[]{iterable, indexedFilter}, null, patchRedirect, true, "8598193eab7ff9a0c344e2bbd34e5096", 4611686018427387904L)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{iterable, indexedFilter}, null, patchRedirect, true, "8598193eab7ff9a0c344e2bbd34e5096");
        }
        Preconditions.checkNotNull(indexedFilter);
        List<T> result = new ArrayList<>();
        // Only null input is short-circuited; an empty iterable runs the loop zero times and
        // returns the empty list.
        if (null == iterable) {
            return result;
        }
        // The index counts every position, nulls included, so the filter sees each element's real
        // position: for [x, null, y] it is called with (0, x) and (2, y).
        int index = 0;
        for (T element : iterable) {
            if (null != element && indexedFilter.test(index, element)) {
                result.add(element);
            }
            ++index;
        }
        return result;
    }

    /**
     * 对集合中元素进行条件过滤
     *
     * @param map
     * @param keyFilter
     * @param valueFilter
     * @return
     */
    public static <K, V> List<V> filterValues(@Nullable Map<K, V> map,
                                              @Nullable IndexedFilter<K> keyFilter,
                                              @Nullable IndexedFilter<V> valueFilter) {
        if (PatchProxy.isSupport(new Object[]{map, keyFilter, valueFilter}, null, patchRedirect, true, "6d51fef246ad1a47653d1d6bf8120c32", 4611686018427387904L)) {
            return (List<V>) PatchProxy.accessDispatch(new Object[]{map, keyFilter, valueFilter}, null, patchRedirect, true, "6d51fef246ad1a47653d1d6bf8120c32");
        }
        // Both filters are optional; a null filter lets every entry through. Unlike filter, null
        // keys and values are handed to the filters, and null values can reach the result.
        List<V> result = new ArrayList<>();
        if (null == map) {
            return result;
        }
        // The index follows the map's iteration order and counts rejected entries too, so it
        // matches the entry's position in entrySet.
        int index = 0;
        for (Map.Entry<K, V> entry : map.entrySet()) {

            K key = entry.getKey();
            // The key filter runs first; when it rejects, the value filter is never consulted.
            // Incrementing before continue keeps later indexes aligned with entry positions.
            if (null != keyFilter && !keyFilter.test(index, key)) {
                ++index;
                continue;
            }

            V value = entry.getValue();
            // The value filter gets the same index the key filter saw for this entry.
            if (null != valueFilter && !valueFilter.test(index, value)) {
                ++index;
                continue;
            }
            result.add(value);
            ++index;
        }

        return result;
    }

    /**
     * 对集合中元素进行条件过滤
     *
     * @param iterable
     * @param indexedFilter
     * @param <T>
     * @return
     */
    public static <T> List<T> filter(@Nullable T[] iterable,
                                     @NonNull IndexedFilter<T> indexedFilter) {
        if (PatchProxy.isSupport(new Object[]{iterable, indexedFilter}, null, patchRedirect, true, "a3055dd39f3b262b89e653981b116a06", 4611686018427387904L)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{iterable, indexedFilter}, null, patchRedirect, true, "a3055dd39f3b262b89e653981b116a06");
        }
        Preconditions.checkNotNull(indexedFilter);
        List<T> result = new ArrayList<>();
        // For arrays the index passed to the filter equals the array position.
        if (isEmpty(iterable)) {
            return result;
        }
        int index = 0;
        for (T element : iterable) {
            if (null != element && indexedFilter.test(index, element)) {
                result.add(element);
            }
            ++index;
        }
        return result;
    }

    /**
     * 找到第一个满足条件的元素
     *
     * @param iterable
     * @param indexedPredicate
     * @param <T>
     * @return
     */
    @Nullable
    public static <T> T find(@Nullable Collection<T> iterable,
                             @NonNull IndexedPredicate<T> indexedPredicate) {
        if (PatchProxy.isSupport(new Object[]{iterable, indexedPredicate}, null, patchRedirect, true, "cbdb66aca30abc7c6363b962b0e80f26", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{iterable, indexedPredicate}, null, patchRedirect, true, "cbdb66aca30abc7c6363b962b0e80f26");
        }

        Preconditions.checkNotNull(indexedPredicate);
        // Null or empty input returns null; because null elements are skipped, a non-null result
        // always means a match was found.
        if (isEmpty(iterable)) {
            return null;
        }
        int index = 0;
        for (T element : iterable) {
            // The first match follows the collection's iteration order; for a HashSet that order
            // is unspecified, so which match is returned can vary.
            if (null != element && indexedPredicate.test(index, element)) {
                return element;
            }
            ++index;
        }
        return null;
    }

    /**
     * 找到第一个满足条件的元素
     *
     * @param iterable
     * @param indexedPredicate
     * @param <T>
     * @return
     */
    @Nullable
    public static <T> T find(@Nullable T[] iterable,
                             @NonNull IndexedPredicate<T> indexedPredicate) {
        if (PatchProxy.isSupport(new Object[]{iterable, indexedPredicate}, null, patchRedirect, true, "f8de8738634293cba99248e929e0d068", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{iterable, indexedPredicate}, null, patchRedirect, true, "f8de8738634293cba99248e929e0d068");
        }
        Preconditions.checkNotNull(indexedPredicate);
        if (isEmpty(iterable)) {
            return null;
        }
        int index = 0;
        for (T element : iterable) {
            if (null != element && indexedPredicate.test(index, element)) {
                return element;
            }
            ++index;
        }
        return null;
    }

    /**
     * 找到第一个满足条件的元素
     *
     * @param iterable
     * @param indexedPredicate
     * @param <T>
     * @return
     */
    public static <T> int findIndex(@Nullable Collection<T> iterable,
                                    @NonNull IndexedPredicate<T> indexedPredicate) {
        if (PatchProxy.isSupport(new Object[]{iterable, indexedPredicate}, null, patchRedirect, true, "10f2878ec5a7c14786f81c75c91f59ea", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{iterable, indexedPredicate}, null, patchRedirect, true, "10f2878ec5a7c14786f81c75c91f59ea");
        }
        Preconditions.checkNotNull(indexedPredicate);
        if (isEmpty(iterable)) {
            return -1;
        }
        // The position is counted in iteration order, including null elements, so for a List the
        // result is usable with get; -1 means no match or null or empty input.
        int index = 0;
        for (T element : iterable) {
            if (null != element && indexedPredicate.test(index, element)) {
                return index;
            }
            ++index;
        }
        return -1;
    }


    /**
     * 对集合中元素进行条件过滤
     *
     * @param iterable
     * @param indexedPredicate
     * @param <T>
     * @return
     */
    public static <T> List<T> filter(@Nullable Collection<T> iterable,
                                     @NonNull IndexedPredicate<T> indexedPredicate) {
        if (PatchProxy.isSupport(new Object[]{iterable, indexedPredicate}, null, patchRedirect, true, "1020585b9cbffced14214194c75d2cfd", 4611686018427387904L)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{iterable, indexedPredicate}, null, patchRedirect, true, "1020585b9cbffced14214194c75d2cfd");
        }
        Preconditions.checkNotNull(indexedPredicate);
        // Same behaviour as filter(Iterable, IndexedFilter) but with IndexedPredicate: nulls are
        // skipped yet counted in the index.
        List<T> result = new ArrayList<>();
        if (isEmpty(iterable)) {
            return result;
        }
        int index = 0;
        for (T element : iterable) {
            if (null != element && indexedPredicate.test(index, element)) {
                result.add(element);
            }
            ++index;
        }
        return result;
    }

    /**
     * 获取二维数组每行的长度的范围，最大最小值
     *
     * @param array
     * @param <T>
     * @return
     */
    public static <T> ArrayLengthRange rangeOfLengths(@Nullable T[][] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "d1f6b5a82a25b7a0a63c6261eb649881", 4611686018427387904L)) {
            return (ArrayLengthRange) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "d1f6b5a82a25b7a0a63c6261eb649881");
        }
        // A null outer array throws NullPointerException rather than counting as empty.
        if (null == array) {
            throw new NullPointerException("arrays can not be null");
        }
        int maxLength = 0;
        int minLength = 0;
        // empty stays true until the first non-null row, whose length seeds both bounds; without
        // that seed min would stay at 0. Example: rows of lengths 3, null, 1, 5 give max 5 and min
        // 1.
        boolean empty = true;
        for (T[] arr : array) {
            if (null != arr) {
                if (empty) {
                    empty = false;
                    maxLength = arr.length;
                    minLength = arr.length;
                } else {
                    maxLength = Math.max(arr.length, maxLength);
                    minLength = Math.min(arr.length, minLength);
                }
            }
        }

        // An outer array with no non-null rows, including a zero-length one, throws, and
        // minLength, maxLength and commonElement inherit this exception.
        if (empty) {
            throw new IllegalStateException("no array found");
        }
        // The constructor takes max first, then min.
        return new ArrayLengthRange(maxLength, minLength);
    }

    /**
     * 获取二维数组每行长度的最小值
     *
     * @param array
     * @param <T>
     * @return
     */
    public static <T> int minLength(@Nullable T[][] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "f4aeb889cc31a054ffe7d875a5d52830", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "f4aeb889cc31a054ffe7d875a5d52830");
        }
        // Shortest non-null row; the null and no-row exceptions of rangeOfLengths pass through.
        return rangeOfLengths(array).getMin();
    }

    /**
     * 获取二维数组每行长度的最大值
     *
     * @param array
     * @param <T>
     * @return
     */
    public static <T> int maxLength(@Nullable T[][] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "4b71985b316f3d9df2d4022aa66f304b", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "4b71985b316f3d9df2d4022aa66f304b");
        }
        // Longest non-null row, with the same exceptions as minLength.
        return rangeOfLengths(array).getMax();
    }

    /**
     * 取出二维数组每一行中前m个数中，得到n组，提取到n组的共同元素
     *
     * @param array
     * @param <T>
     * @return
     */
    @Nullable
    public static <T> T commonElement(@Nullable T[][] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "c4f8e55630a655333c9ab2ed378e872a", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "c4f8e55630a655333c9ab2ed378e872a");
        }
        // Null input gives IllegalArgumentException here, before minLength could raise
        // NullPointerException.
        if (array == null) {
            throw new IllegalArgumentException("can not get common element form null");
        }
        // Only the first left columns are compared, left being the shortest non-null row's length,
        // so item[i] stays in bounds for every non-null row.
        int left = minLength(array);
        T result = null;
        // Walks columns from 0; each column needs the same non-null value, by equals, in every
        // non-null row. The first column with a null or mismatch ends the walk, returning the last
        // fully matching value, or null if column 0 fails. Example: {{a, b, c}, {a, b, d}} gives
        // b; {{a, b}, {x, b}} gives null though column 1 agrees.
        for (int i = 0; i < left; ++i) {
            T temp = null;
            for (T[] item : array) {
                if (item != null) {
                    T element = item[i];
                    if (element == null) {
                        return result;
                    }

                    if (temp == null) {
                        temp = element;
                    } else if (!temp.equals(element)) {
                        return result;
                    }
                }
            }
            // Reached only after every non-null row agreed on this column, so result advances to
            // it.
            result = temp;
        }
        return result;
    }

    /**
     * 对list中元素进行转换，返回转换后的list
     *
     * @param list
     * @param factory
     * @param <T>
     * @return
     */
    @NonNull
    public static <T> List<T> map(@Nullable List<T> list, Factory<T> factory) {
        if (PatchProxy.isSupport(new Object[]{list, factory}, null, patchRedirect, true, "7e24380a7687ad9a5fe09c64f1fedeae", 4611686018427387904L)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{list, factory}, null, patchRedirect, true, "7e24380a7687ad9a5fe09c64f1fedeae");
        }
        // A null factory is rejected even when the list is null or empty.
        if (factory == null) {
            throw new IllegalArgumentException("factory can not be null");
        }
        List<T> result = new ArrayList<>();
        if (isEmpty(list)) {
            return result;
        }
        // Null elements never reach the factory and null results are dropped, so the output can be
        // shorter than the input; the factory maps T to the same type T.
        for (T element : list) {
            if (element != null) {
                T temp = factory.create(element);
                if (null != temp) {
                    result.add(temp);
                }
            }
        }
        return result;
    }

    /**
     * 获取map中所有的键值对
     *
     * @param map
     * @return 键值对列表
     */
    @NonNull
    public static <K, V> List<Map.Entry<K, V>> entryList(@Nullable Map<K, V> map) {
        if (PatchProxy.isSupport(new Object[]{map}, null, patchRedirect, true, "2ce93eecce8edfab9a703a5d9c576f0a", 4611686018427387904L)) {
            return (List<Map.Entry<K, V>>) PatchProxy.accessDispatch(new Object[]{map}, null, patchRedirect, true, "2ce93eecce8edfab9a703a5d9c576f0a");
        }
        List<Map.Entry<K, V>> result = new ArrayList<>();
        // Null or empty map gives a new empty list.
        if (isEmpty(map)) {
            return result;
        }
        // The list holds the map's own entry objects in its iteration order; whether setValue on
        // them changes the map depends on the map implementation.
        result.addAll(map.entrySet());
        return result;
    }

    /**
     * 获取map中所有的key
     *
     * @param map
     * @return key列表
     */
    @NonNull
    public static <K> List<K> keyList(@Nullable Map<K, ?> map) {
        if (PatchProxy.isSupport(new Object[]{map}, null, patchRedirect, true, "7ab42485231a4a17200917df27533250", 4611686018427387904L)) {
            return (List<K>) PatchProxy.accessDispatch(new Object[]{map}, null, patchRedirect, true, "7ab42485231a4a17200917df27533250");
        }
        List<K> result = new ArrayList<>();
        if (isEmpty(map)) {
            return result;
        }
        for (Map.Entry<K, ?> entry : map.entrySet()) {
            // A null entry adds a null so positions stay aligned with entry iteration order; null
            // keys are also kept, unlike most helpers here.
            if (entry == null) {
                result.add(null);
                continue;
            }
            result.add(entry.getKey());
        }
        return result;
    }

    /**
     * 获取map中所有的value
     *
     * @param map
     * @return value列表
     */
    @NonNull
    public static <V> List<V> valueList(@Nullable Map<?, V> map) {
        if (PatchProxy.isSupport(new Object[]{map}, null, patchRedirect, true, "9d2f583ff005bf9281f1984c61936151", 4611686018427387904L)) {
            return (List<V>) PatchProxy.accessDispatch(new Object[]{map}, null, patchRedirect, true, "9d2f583ff005bf9281f1984c61936151");
        }
        List<V> result = new ArrayList<>();
        if (isEmpty(map)) {
            return result;
        }
        for (Map.Entry<?, V> entry : map.entrySet()) {
            // Same alignment for values: a null entry or null value adds null, so the list has one
            // slot per entry.
            if (entry == null) {
                result.add(null);
                continue;
            }
            result.add(entry.getValue());
        }
        return result;
    }

    /**
     * Callback for map(List, Factory): create receives a non-null element and may return null to
     * have it dropped.
     */
    public interface Factory<T> {

        @Nullable
        T create(@NonNull T object);
    }


    /**
     * Holder returned by rangeOfLengths, which always builds it with max >= min; the setters
     * overwrite either field with no check.
     */
    public static final class ArrayLengthRange {
        /**
         * Separate from the outer patchRedirect; the constructor and toString pass this instance
         * and false to PatchProxy where the static methods pass null and true.
         */
        public static ChangeQuickRedirect patchRedirect;
        int max;
        int min;

        public ArrayLengthRange(int max, int min) {
            // When diverted, the constructor returns before assigning, so max and min keep their
            // default 0.
            if (PatchProxy.isSupport(new Object[]{new Integer(max), new Integer(min)}, this, patchRedirect, false, "98174b583e05cfb6294954e055020960", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(max), new Integer(min)}, this, patchRedirect, false, "98174b583e05cfb6294954e055020960");
                return;
            }
            this.max = max;
            this.min = min;
        }

        public final int getMax() {
            return max;
        }

        public final void setMax(int i) {
            max = i;
        }

        public final int getMin() {
            return min;
        }

        public final void setMin(int i) {
            min = i;
        }

        @Override
        public final String toString() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dd703ea90407730b15a102821d417d88", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dd703ea90407730b15a102821d417d88");
            }
            // Formats both bounds, e.g. max 5 and min 1 give "Pair{max=5, min=1}".
            return "Pair{max=" + max + ", min=" + min + "}";
        }
    }

    /**
     * key抽取器
     *
     * @param <T> 元素类型
     * @param <V> key类型
     */
    public interface KeyExtractor<T, V> {
        /**
         * May return null; every helper here that uses it treats a null key as a reason to leave
         * the element out.
         */
        V extractKey(T element);
    }

    /**
     * 集合消费者
     *
     * @param <T>
     */
    public interface IndexedConsumer<T> {
        /**
         * Parameter order is (element, index), the reverse of IndexedFilter, IndexedPredicate and
         * IndexedMapper.
         */
        void accept(T element, int index);
    }

    /**
     * 集合过滤器
     *
     * @param <T>
     */
    public interface IndexedFilter<T> {

        /**
         * 过滤条件
         *
         * @param index
         * @param element
         * @return
         */
        boolean test(int index, T element);
    }


    /**
     * 集合过滤器
     *
     * @param <T>
     */
    public interface IndexedPredicate<T> {

        /**
         * 判断条件
         *
         * @param index
         * @param element
         * @return
         */
        boolean test(int index, T element);
    }

    /**
     * 元素匹配器
     *
     * @param <E> 元素类型
     * @param <C> 匹配目标类型
     */
    public interface ElementMatcher<E, C> {
        /**
         * The indexOf overloads call this only with a non-null element and a non-null target.
         */
        boolean match(E element, C target);
    }

    /**
     * Receives the position first; map and mapInto pass null elements through to it, unlike the
     * filter helpers.
     */
    public interface IndexedMapper<T, E> {
        E apply(int index, T element);
    }

    /**
     * 对集合中元素进行转化映射
     *
     * @param iterable
     * @param indexedMapper
     * @param <T>
     * @return
     */
    public static <T, E> List<E> map(@Nullable Iterable<T> iterable,
                                     @NonNull IndexedMapper<T, E> indexedMapper) {
        if (PatchProxy.isSupport(new Object[]{iterable, indexedMapper}, null, patchRedirect, true, "54fa13504057ac880a5b78afde8673c7", 4611686018427387904L)) {
            return (List<E>) PatchProxy.accessDispatch(new Object[]{iterable, indexedMapper}, null, patchRedirect, true, "54fa13504057ac880a5b78afde8673c7");
        }
        List<E> result = new ArrayList<>();
        // Only null input is short-circuited; an empty iterable yields an empty list through the
        // loop.
        if (null == iterable) {
            return result;
        }
        int index = 0;
        // Every element, null included, is mapped, and the mapper's result is added even when
        // null, so output positions line up with input: [x, null] gives [f(0, x), f(1, null)].
        for (T element : iterable) {
            result.add(indexedMapper.apply(index, element));
            ++index;
        }
        return result;
    }

    /**
     * 对集合中元素进行转化映射
     *
     * @param source
     * @param indexedMapper
     * @param <T>
     * @return
     */
    public static <T, E> void mapInto(@Nullable T[] source,
                                      @Nullable E[] target,
                                      @NonNull IndexedMapper<T, E> indexedMapper) {
        if (PatchProxy.isSupport(new Object[]{source, target, indexedMapper}, null, patchRedirect, true, "6dcfcf0d4f46ccf572d2d6561259940e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{source, target, indexedMapper}, null, patchRedirect, true, "6dcfcf0d4f46ccf572d2d6561259940e");
            return;
        }
        // Either array being null writes nothing.
        if (null == source || null == target) {
            return;
        }
        // Only the overlap is written: a source of length 5 and target of length 3 fill
        // target[0..2] and ignore source[3..4]; a longer target keeps its extra slots. Storing a
        // result the target's runtime component type rejects throws ArrayStoreException.
        for (int i = 0, length = Math.min(source.length, target.length); i < length; ++i) {
            target[i] = indexedMapper.apply(i, source[i]);
        }
    }

    /**
     * 对集合中元素进行转化映射
     *
     * @param iterable
     * @param indexedMapper
     * @param <T>
     * @return
     */
    public static <T, E> List<E> map(@Nullable T[] iterable,
                                     @NonNull IndexedMapper<T, E> indexedMapper) {
        if (PatchProxy.isSupport(new Object[]{iterable, indexedMapper}, null, patchRedirect, true, "58cd1e206f27ba2d1f5a65f53f349e59", 4611686018427387904L)) {
            return (List<E>) PatchProxy.accessDispatch(new Object[]{iterable, indexedMapper}, null, patchRedirect, true, "58cd1e206f27ba2d1f5a65f53f349e59");
        }
        List<E> result = new ArrayList<>();
        if (null == iterable) {
            return result;
        }
        // Same rules as the Iterable version: nulls are mapped, and the index equals the array
        // position.
        int index = 0;
        for (T element : iterable) {
            result.add(indexedMapper.apply(index, element));
            ++index;
        }
        return result;
    }

    public static <T> T[] concat(@NonNull T[] first, @NonNull T[]... rest) {
        if (PatchProxy.isSupport(new Object[]{first, rest}, null, patchRedirect, true, "75e9bab3a2aed970c081fe7fdce0c5ab", 4611686018427387904L)) {
            return (T[]) PatchProxy.accessDispatch(new Object[]{first, rest}, null, patchRedirect, true, "75e9bab3a2aed970c081fe7fdce0c5ab");
        }
        // first must be non-null; its length seeds both the total and the write offset for the
        // arrays in rest.
        int totalLength = first.length;
        int offset = totalLength;
        // 合并 rest 中的所有数组
        for (int i = 0; i < rest.length; i++) {
            // Null entries in rest are skipped in both passes and add nothing; the varargs array
            // itself must be non-null.
            if (rest[i] != null) {
                totalLength += rest[i].length;
            }
        }
        // copyOf keeps first's runtime component type and pads the added tail with nulls, which
        // the second pass overwrites. Example: first of length 2 and rest of lengths 3, null and 0
        // give length 5, the 3-element array landing at positions 2 to 4.
        T[] result = Arrays.copyOf(first, totalLength);
        for (int i = 0; i < rest.length; i++) {
            if (rest[i] != null && rest[i].length != 0) {
                // arraycopy throws ArrayStoreException when an element is not assignable to
                // first's component type.
                System.arraycopy(rest[i], 0, result, offset, rest[i].length);
                offset += rest[i].length;
            }
        }
        return result;
    }

    /**
     * 查看数组是否包含子数组的所有元素, 集合中元素需要实现equals方法
     *
     * @param one     数组
     * @param another 元素
     * @param <T>     数组元素类型
     * @return 是否包含子数组的所有非空元素
     */
    public static <T> boolean containsAll(@Nullable T[] one, @Nullable T[] another) {
        if (PatchProxy.isSupport(new Object[]{one, another}, null, patchRedirect, true, "976c8d7570532d09507ce20f87e0d503", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{one, another}, null, patchRedirect, true, "976c8d7570532d09507ce20f87e0d503");
        }
        // A null or empty subset is always contained, even in a null one.
        if (isEmpty(another)) {
            return true;
        }
        if (isEmpty(one)) {
            return false;
        }

        // Each element of another goes through contains, which returns true for null, so null
        // entries are ignored: containsAll({a, b}, {b, null}) is true. Repeats in another need
        // only one match each.
        for (int i = 0, count = size(another); i < count; ++i) {
            T element = another[i];
            if (!contains(one, element)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 查看数组是否包含指定元素, 集合中元素需要实现equals方法
     *
     * @param array   集合
     * @param element 元素
     * @param <T>     数组元素类型
     * @return 是否包含该元素, 元素为null时返回true
     */
    public static <T> boolean contains(@Nullable T[] array, @Nullable T element) {
        if (PatchProxy.isSupport(new Object[]{array, element}, null, patchRedirect, true, "c47afa8cac1a6dd29e766b836033c5c4", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array, element}, null, patchRedirect, true, "c47afa8cac1a6dd29e766b836033c5c4");
        }
        // Null counts as contained in any array, even a null or empty one, which is what lets
        // containsAll ignore nulls.
        if (null == element) {
            return true;
        }
        if (isEmpty(array)) {
            return false;
        }
        // Matching calls equals on the array element with null slots skipped, e.g. {null, "k"}
        // contains "k" at the second slot.
        for (int i = 0, count = size(array); i < count; ++i) {
            T temp = array[i];
            if (temp != null && temp.equals(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 数组转换为列表
     *
     * @param array
     * @param <T>
     * @return
     */
    @NonNull
    public static <T> List<T> asList(@Nullable T[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, "4e72766f0b7f67cd502d8e81899fc006", 4611686018427387904L)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, "4e72766f0b7f67cd502d8e81899fc006");
        }
        // Null or empty input gives a new ArrayList that callers can grow.
        if (isEmpty(array)) {
            return new ArrayList<>();
        }

        // Otherwise Arrays.asList returns a fixed-size list backed by the array: set writes
        // through to the array and add or remove throws UnsupportedOperationException, so the two
        // branches differ in what callers may do.
        return Arrays.asList(array);
    }

}
