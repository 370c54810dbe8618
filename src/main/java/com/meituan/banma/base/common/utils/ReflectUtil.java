/*
 * Static reflection helpers that load classes, create instances, read and write fields, and call
 * methods, turning most failures into default results instead of exceptions. Every method first
 * asks PatchProxy.isSupport with patchRedirect and, when it reports true, returns the dispatched
 * result in place of its own body. The typed Field getters and setters print the stack trace on
 * refused access, and the getters fall back to values such as -1, false or the empty string. The
 * name- and type-based helpers search upward through superclasses with findField, findMethod or
 * findFieldByType, log failures through Logger2 under TAG, and return null or false. Apart from
 * patchRedirect no state is shared, so the calls need no particular order.
 */
package com.meituan.banma.base.common.utils;

import android.util.Log;

import com.meituan.banma.base.common.log.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReflectUtil {
    /**
     * Handed to each PatchProxy check; when isSupport reports true for a method, that method
     * returns the dispatched value and skips its own logic.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Log tag used for every Logger2 error written by the name- and type-based helpers.
     */
    public static final String TAG = "ReflectUtil";

    /**
     * Resolves a class by fully qualified name through Class.forName, which also initializes it.
     * Exceptions such as ClassNotFoundException are printed and turn into null; Errors such as
     * ExceptionInInitializerError are not caught and propagate.
     */
    public static Class loadClass(String className) {
        Class loadedClass;
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{className}, null, changeQuickRedirect, true, "9692b58edf807d0e4af93ad5f6007007", 4611686018427387904L)) {
            return (Class) PatchProxy.accessDispatch(new Object[]{className}, null, changeQuickRedirect, true, "9692b58edf807d0e4af93ad5f6007007");
        }
        try {
            loadedClass = Class.forName(className);
        } catch (Exception e) {
            e.printStackTrace();
            loadedClass = null;
        }
        return loadedClass;
    }

    /**
     * Calls the no-argument constructor through Class.newInstance. Only InstantiationException and
     * IllegalAccessException are caught, giving null; interfaces, abstract classes, primitive
     * types and classes without an accessible no-argument constructor end up there, while anything
     * else thrown passes through.
     */
    public static <T> T newInstance(Class<T> cls) {
        Object instance = null;
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{cls}, null, changeQuickRedirect, true, "ed94243841604fb5f335d9ac85442bdd", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{cls}, null, changeQuickRedirect, true, "ed94243841604fb5f335d9ac85442bdd");
        }
        try {
            instance = cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
        return (T) instance;
    }

    /**
     * Conversion follows Field.setInt, so an int can be written into a long or double field, but a
     * narrower or boxed field, or a target of the wrong class, throws IllegalArgumentException,
     * which is not caught.
     */
    public static void setIntField(Object target, Field field, int value) {
        Object[] objArr = {target, field, Integer.valueOf(value)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "fb7b6ee94998da2373b182c197ab6a23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "fb7b6ee94998da2373b182c197ab6a23");
            return;
        }
        try {
            // Made accessible on each call so private fields can be written; only
            // IllegalAccessException is swallowed, leaving the field unchanged.
            field.setAccessible(true);
            field.setInt(target, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when access is refused; since -1 is also a storable int, callers cannot tell a
     * failure from a real value. The long, float and double getters use -1 in their own type the
     * same way.
     */
    public static int getIntField(Object target, Field field) {
        Object[] objArr = {target, field};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7a378ae5d3654a9732a05b94e71d803d", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7a378ae5d3654a9732a05b94e71d803d")).intValue();
        }
        try {
            field.setAccessible(true);
            // Field.getInt widens narrower primitives, so a byte field holding 7 reads as 7; a
            // long or boxed field throws IllegalArgumentException, which propagates.
            return field.getInt(target);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Same pattern as setIntField; Field.setLong can also fill a float or double field, with the
     * usual widening conversion.
     */
    public static void setLongField(Object target, Field field, long value) {
        Object[] objArr = {target, field, new Long(value)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7963dd46aaa6bb2ea2e7f9bdb016668e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7963dd46aaa6bb2ea2e7f9bdb016668e");
            return;
        }
        try {
            field.setAccessible(true);
            field.setLong(target, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static long getLongField(Object target, Field field) {
        Object[] objArr = {target, field};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "86d9380d34a80f45c094d4bc6678619c", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "86d9380d34a80f45c094d4bc6678619c")).longValue();
        }
        try {
            field.setAccessible(true);
            return field.getLong(target);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Same pattern as setIntField; only float and double fields accept the value.
     */
    public static void setFloatField(Object target, Field field, float value) {
        Object[] objArr = {target, field, Float.valueOf(value)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c8afea9b138aca84a359f6daba115b4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c8afea9b138aca84a359f6daba115b4e");
            return;
        }
        try {
            field.setAccessible(true);
            field.setFloat(target, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static float getFloatField(Object target, Field field) {
        Object[] objArr = {target, field};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "853decc0360bee4f9782729b68780553", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "853decc0360bee4f9782729b68780553")).floatValue();
        }
        try {
            field.setAccessible(true);
            return field.getFloat(target);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return -1.0f;
        }
    }

    public static void setDoubleField(Object target, Field field, double value) {
        Object[] objArr = {target, field, Double.valueOf(value)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4ad6af91894bd96e8ea1b87214f38782", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4ad6af91894bd96e8ea1b87214f38782");
            return;
        }
        try {
            field.setAccessible(true);
            field.setDouble(target, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Field.getDouble widens any numeric primitive, so an int field holding 3 reads as 3.0; -1.0
     * signals refused access.
     */
    public static double getDoubleField(Object target, Field field) {
        Object[] objArr = {target, field};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "509eac3ca8981272a25569c3c3cc2130", 4611686018427387904L)) {
            return ((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "509eac3ca8981272a25569c3c3cc2130")).doubleValue();
        }
        try {
            field.setAccessible(true);
            return field.getDouble(target);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return -1.0d;
        }
    }

    public static void setBooleanField(Object target, Field field, boolean value) {
        // The boolean travels to the patch dispatcher as a Byte, 1 for true and 0 for false; the
        // body below still uses the original boolean.
        Object[] objArr = {target, field, Byte.valueOf(value ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "278e3677c83941ea2da65fd81ddbe415", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "278e3677c83941ea2da65fd81ddbe415");
            return;
        }
        try {
            field.setAccessible(true);
            field.setBoolean(target, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives false when access is refused, which matches a stored false, so the two cannot be told
     * apart.
     */
    public static boolean getBooleanField(Object target, Field field) {
        Object[] objArr = {target, field};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "43f50c55a2c0dc9ffd3f9a891988050c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "43f50c55a2c0dc9ffd3f9a891988050c")).booleanValue();
        }
        try {
            field.setAccessible(true);
            return field.getBoolean(target);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the generic Field.set, so any field whose declared type accepts a String, such as
     * Object or CharSequence, can be written.
     */
    public static void setStringField(Object target, Field field, String value) {
        Object[] objArr = {target, field, value};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "51bafde608e869747d1d7ca839227a4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "51bafde608e869747d1d7ca839227a4e");
            return;
        }
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: a null field value, a non-String value such as an Integer, or refused
     * access all give the empty string.
     */
    public static String getStringField(Object target, Field field) {
        Object[] objArr = {target, field};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e7f45ac7adec25e913f00853890920aa", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e7f45ac7adec25e913f00853890920aa");
        }
        try {
            field.setAccessible(true);
            Object fieldValue = field.get(target);
            if (fieldValue instanceof String) {
                return (String) fieldValue;
            }
            return "";
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void setObjectField(Object target, Field field, Object value) {
        Object[] objArr = {target, field, value};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e70ca847ff9344dc266772c3b1dc8f45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e70ca847ff9344dc266772c3b1dc8f45");
            return;
        }
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Primitive field values come back boxed. When access is refused, a fresh instance of the
     * field's declared type is returned instead, built by newInstance, which gives null for
     * interfaces, primitives or types lacking a usable no-argument constructor.
     */
    public static Object getObjectField(Object target, Field field) {
        Object[] objArr = {target, field};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "420a7de3d8cfbb1ce047dd4fa48b7f61", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "420a7de3d8cfbb1ce047dd4fa48b7f61");
        }
        try {
            field.setAccessible(true);
            return field.get(target);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return newInstance(field.getType());
        }
    }

    /**
     * Calls a public static method whose signature is derived from the runtime classes of the
     * arguments, so every argument must be non-null; a null element throws NullPointerException
     * before the try block.
     */
    public static Object invokePublicStaticMethod(Class cls, String methodName, Object... objArr) {
        Object[] objArr2 = {cls, methodName, objArr};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect, true, "e4e7cf95dea2b73fbccf4e91d0cdf45e", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect, true, "e4e7cf95dea2b73fbccf4e91d0cdf45e");
        }
        Class[] clsArr = new Class[0];
        // A null varargs array keeps the empty signature, so only a zero-parameter method can
        // match.
        if (objArr != null) {
            clsArr = new Class[objArr.length];
            // Boxed arguments are matched against primitive parameter types.
            for (int i = 0; i < objArr.length; i++) {
                // Example: arguments (3, "x") give the signature (int, String); a method declared
                // with an Integer or Object parameter is then not found, since getMethod needs
                // exact types.
                Class<?> cls2 = objArr[i].getClass();
                if (cls2 == Integer.class) {
                    clsArr[i] = Integer.TYPE;
                } else if (cls2 == Long.class) {
                    clsArr[i] = Long.TYPE;
                } else if (cls2 == Double.class) {
                    clsArr[i] = Double.TYPE;
                } else if (cls2 == Float.class) {
                    clsArr[i] = Float.TYPE;
                } else if (cls2 == Boolean.class) {
                    clsArr[i] = Boolean.TYPE;
                } else if (cls2 == Character.class) {
                    clsArr[i] = Character.TYPE;
                } else if (cls2 == Byte.class) {
                    clsArr[i] = Byte.TYPE;
                } else if (cls2 == Short.class) {
                    clsArr[i] = Short.TYPE;
                } else {
                    clsArr[i] = cls2;
                }
            }
        }
        try {
            // getMethod sees only public methods, including public ones inherited from
            // superclasses.
            Method method = cls.getMethod(methodName, clsArr);
            method.setAccessible(true);
            // The receiver is null because a static method ignores it; if an instance method
            // matched, invoke throws and, like any lookup or invocation failure, yields null after
            // the stack trace is printed.
            return method.invoke(null, objArr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only fields declared on the object's own runtime class are seen; inherited fields give null,
     * and so does a null name. A null target throws before the try block.
     */
    public static Field findDeclaredField(Object target, String fieldName) {
        Object[] objArr = {target, fieldName};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b5ae436a6e3b6b49ad546282367346c9", 4611686018427387904L)) {
            return (Field) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b5ae436a6e3b6b49ad546282367346c9");
        }
        try {
            Field declaredField = target.getClass().getDeclaredField(fieldName);
            // The returned field is already accessible, so it can be handed straight to the typed
            // get and set helpers above.
            declaredField.setAccessible(true);
            return declaredField;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a static field found by name on cls or any superclass through findField. A null class
     * or name, a missing field, or any thrown failure gives null, and thrown failures are logged.
     */
    public static <T> T getStaticFieldValue(Class<?> cls, String fieldName) {
        Object[] objArr = {cls, fieldName};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d04f298206266fa47949e6ec5671acdc", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d04f298206266fa47949e6ec5671acdc");
        }
        if (cls != null && fieldName != null) {
            try {
                Field field = findField(cls, fieldName);
                if (field != null) {
                    field.setAccessible(true);
                    // The argument is ignored for a static field; if the name matches an instance
                    // field, get rejects cls as a receiver, the error is logged and null is
                    // returned.
                    return (T) field.get(cls);
                }
            } catch (Throwable th) {
                Logger2.error(TAG, "get field " + fieldName + " of " + cls + " error\n" + Log.getStackTraceString(th));
            }
        }
        return null;
    }

    /**
     * The empty arrays match only a method declared with zero parameters, at any access level, on
     * cls or a superclass.
     */
    public static <T> T invokeStaticNoArgs(Class<?> cls, String methodName) {
        Object[] objArr = {cls, methodName};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "00b19493b2418ee6937a1218540faf13", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "00b19493b2418ee6937a1218540faf13");
        }
        return (T) invokeStaticMethod(cls, methodName, new Class[0], new Object[0]);
    }

    /**
     * Unlike invokePublicStaticMethod, parameter types are given explicitly and must match the
     * declaration exactly (int.class for an int parameter), and private or superclass-declared
     * methods are reachable through findMethod.
     */
    public static <T> T invokeStaticMethod(Class<?> cls, String methodName, Class[] clsArr, Object[] objArr) {
        Object[] objArr2 = {cls, methodName, clsArr, objArr};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect, true, "e19887cfae45bc2e34900c01946e862c", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect, true, "e19887cfae45bc2e34900c01946e862c");
        }
        if (cls != null && methodName != null) {
            try {
                Method method = findMethod(cls, methodName, clsArr);
                if (method != null) {
                    method.setAccessible(true);
                    // Exceptions thrown by the called method arrive wrapped in
                    // InvocationTargetException, are caught as Throwable and logged, giving null;
                    // a void method also returns null.
                    return (T) method.invoke(cls, objArr);
                }
            } catch (Throwable th) {
                Logger2.error(TAG, "Invoke " + methodName + "(" + Arrays.toString(clsArr) + ") of " + cls + " error\n" + Log.getStackTraceString(th));
            }
        }
        return null;
    }

    /**
     * Walks from cls up the superclass chain and returns the first declared field with that name
     * at any access level, so a subclass field hides a same-named one further up; passing Object
     * without a match gives null. Interfaces are not searched, and a null cls or name throws.
     */
    public static Field findField(Class<?> cls, String fieldName) {
        while (true) {
            // The patch check runs again on each pass, with the class currently being searched.
            Object[] objArr = {cls, fieldName};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5a3702c21ed224a66625a3568452f5ca", 4611686018427387904L)) {
                return (Field) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5a3702c21ed224a66625a3568452f5ca");
            }
            try {
                return cls.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
                if (cls == null) {
                    return null;
                }
            }
        }
    }

    /**
     * Compares the declared type with ==, so asking for ArrayList does not find a field typed
     * List, and int.class differs from Integer.class.
     */
    public static Field findFieldByType(Class<?> cls, Class<?> cls2) {
        while (true) {
            Object[] objArr = {cls, cls2};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6d49a59bcbea8ee7b2cbdb92dab4c41d", 4611686018427387904L)) {
                return (Field) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6d49a59bcbea8ee7b2cbdb92dab4c41d");
            }
            Field[] declaredFields = cls.getDeclaredFields();
            // Classes declaring no fields are passed over toward the superclass; the first class
            // that declares any field is the only one scanned, and that scan alone decides the
            // result.
            if (declaredFields.length > 0) {
                for (Field field : declaredFields) {
                    if (field.getType() == cls2) {
                        return field;
                    }
                }
                return null;
            }
            cls = cls.getSuperclass();
            if (cls == null) {
                return null;
            }
        }
    }

    /**
     * Same upward walk as findField, using getDeclaredMethod with exact parameter types; the first
     * class declaring the signature wins, which for an overridden method is the most derived one.
     */
    private static Method findMethod(Class<?> cls, String methodName, Class<?>[] clsArr) {
        while (true) {
            Object[] objArr = {cls, methodName, clsArr};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "438ee822df232d41c1d811dadcaaebbd", 4611686018427387904L)) {
                return (Method) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "438ee822df232d41c1d811dadcaaebbd");
            }
            try {
                return cls.getDeclaredMethod(methodName, clsArr);
            } catch (NoSuchMethodException e) {
                cls = cls.getSuperclass();
                if (cls == null) {
                    return null;
                }
            }
        }
    }

    /**
     * Looks up the field on target's runtime class and its superclasses. Null input, a missing field
     * or any thrown failure all give null, so callers cannot tell a stored null apart.
     */
    public static <T> T getFieldValue(Object target, String fieldName) {
        Object[] objArr = {target, fieldName};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2a0d1643aac6c1a9ebb82ad3bb953f14", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2a0d1643aac6c1a9ebb82ad3bb953f14");
        }
        if (target != null && fieldName != null) {
            try {
                Field field = findField(target.getClass(), fieldName);
                if (field != null) {
                    field.setAccessible(true);
                    // The cast to T is unchecked, so a wrong T surfaces as ClassCastException at
                    // the caller's assignment, not here.
                    return (T) field.get(target);
                }
            } catch (Throwable th) {
                Logger2.error(TAG, "get field " + fieldName + " of " + target + " error\n" + Log.getStackTraceString(th));
            }
        }
        return null;
    }

    /**
     * Reads the first field whose declared type is exactly cls, found through findFieldByType;
     * when several fields share that type, the pick depends on getDeclaredFields order, which the
     * JVM does not fix.
     */
    public static <T> T getFieldValueByType(Object target, Class<?> cls) {
        Object[] objArr = {target, cls};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f9fd476cfd471ba779b5d02bc3b49285", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f9fd476cfd471ba779b5d02bc3b49285");
        }
        if (target != null && cls != null) {
            try {
                Field field = findFieldByType(target.getClass(), cls);
                if (field != null) {
                    field.setAccessible(true);
                    return (T) field.get(target);
                }
            } catch (Throwable th) {
                Logger2.error(TAG, "get field with type " + cls + " of " + target + " error\n" + Log.getStackTraceString(th));
            }
        }
        return null;
    }

    /**
     * Returns true only after the write succeeds. A missing field, null target or name, or a value of
     * the wrong type gives false; the last two are logged.
     */
    public static boolean setFieldValue(Object target, String fieldName, Object value) {
        Object[] objArr = {target, fieldName, value};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0aa4558c3a1720cf2e0e413622790635", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0aa4558c3a1720cf2e0e413622790635")).booleanValue();
        }
        if (target != null && fieldName != null) {
            try {
                Field field = findField(target.getClass(), fieldName);
                if (field != null) {
                    field.setAccessible(true);
                    // Field.set unboxes and widens for primitive fields, so an Integer 5 can fill
                    // an int or long field; null for a primitive field throws and is logged,
                    // giving false.
                    field.set(target, value);
                    return true;
                }
            } catch (Throwable th) {
                Logger2.error(TAG, "set field " + fieldName + " of " + target + " error\n" + Log.getStackTraceString(th));
            }
        }
        return false;
    }

    /**
     * Shorthand for invokeMethod with an empty signature, reaching zero-parameter methods of any
     * access on the target's class or superclasses.
     */
    public static <T> T invokeNoArgs(Object target, String methodName) {
        Object[] objArr = {target, methodName};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "69f36a16034029c9e7cd0c2ba5cf2dbc", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "69f36a16034029c9e7cd0c2ba5cf2dbc");
        }
        return (T) invokeMethod(target, methodName, new Class[0], new Object[0]);
    }

    /**
     * The runtime class of target decides where the search starts, so a method overridden there is
     * the one found. Failures and void methods both give null.
     */
    public static <T> T invokeMethod(Object target, String methodName, Class[] clsArr, Object[] objArr) {
        Object[] objArr2 = {target, methodName, clsArr, objArr};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect, true, "3e415f1b4484c98bc88b3e3d209ab691", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect, true, "3e415f1b4484c98bc88b3e3d209ab691");
        }
        if (target != null && methodName != null) {
            try {
                // Parameter types must match exactly: a method taking int needs int.class in
                // clsArr, and a null clsArr counts as an empty signature.
                Method method = findMethod(target.getClass(), methodName, clsArr);
                if (method != null) {
                    method.setAccessible(true);
                    // Exceptions from the called method come wrapped in InvocationTargetException,
                    // are caught as Throwable and logged, so the caller sees only null.
                    return (T) method.invoke(target, objArr);
                }
            } catch (Throwable th) {
                Logger2.error(TAG, "Invoke " + methodName + "(" + Arrays.toString(clsArr) + ") of " + target + " error\n" + Log.getStackTraceString(th));
            }
        }
        return null;
    }
}
