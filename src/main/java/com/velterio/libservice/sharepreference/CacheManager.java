/*
 * Caches values in two layers: an in-process HashMap and a blankj SPUtils preference store chosen
 * by name through the Builder. Preference values are stored as the string from
 * DataParserUtil.parseToJson and read back by parsing that string into the requested class. The
 * combined getters read memory first, then on a miss load from preferences and copy the result
 * into the map so later reads skip the store. Temporary getters remove the key after reading, so
 * each value is read once.
 */
package com.velterio.libservice.sharepreference;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheManager {
    private Map<String, Object> mapMemoryParams;
    private SPUtils spUtil;

    private CacheManager(Builder builder) {
        mapMemoryParams = new HashMap<>();
        spUtil = SPUtils.getInstance(builder.spName);
    }

    /**
     * 内存存储
     */
    public void saveMemoryParam(String key, Object object) {
        if (mapMemoryParams == null) {
            return;
        }
        mapMemoryParams.put(key, object);
    }

    /**
     * Private variant that returns null on a miss, so internal callers can tell a miss from a
     * stored value.
     */
    private <T> T getMemoryParam(String key) {
        if (mapMemoryParams != null) {
            try {
                Object object = mapMemoryParams.get(key);
                if (object != null) {
                    return (T) object;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取参数值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public <T> T getMemoryParam(String key, T defaultValue) {
        if (mapMemoryParams != null) {
            try {
                Object object = mapMemoryParams.get(key);
                if (object != null) {
                    return (T) object;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * 获取临时缓存，取值后从内存中移除
     *
     * @param key 键
     * @return 值
     * @deprecated 请使用 getTemporaryMemoryParam(String key, T defaultValue)
     */
    @Deprecated
    public <T> T getTemporaryMemoryParam(String key) {
        T result = getMemoryParam(key);
        // The key is removed even when nothing was stored under it.
        if (mapMemoryParams != null) {
            mapMemoryParams.remove(key);
        }
        return result;
    }

    /**
     * 获取临时缓存，取值后从内存中移除
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public <T> T getTemporaryMemoryParam(String key, T defaultValue) {
        T result = getMemoryParam(key);
        if (mapMemoryParams != null) {
            mapMemoryParams.remove(key);
        }
        // Once read, the value is gone, so a second call with the same key returns defaultValue.
        if (result == null)
            return defaultValue;
        else
            return result;
    }

    /**
     * sp存储
     */
    public <T> void saveSPParam(String key, T object) {
        if (spUtil == null) {
            return;
        }
        // The value is stored as the string from DataParserUtil.parseToJson, and the true flag
        // makes SPUtils commit synchronously instead of applying.
        String value = DataParserUtil.parseToJson(object);
        spUtil.put(key, value, true);
    }


    /**
     * 获取参数值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public <T> T getSPParam(String key, Class<T> cls, T defaultValue) {
        try {
            if (spUtil == null) {
                return defaultValue;
            }
            // A missing key yields the empty string, which falls through to defaultValue below.
            String value = spUtil.getString(key);
            T result;
            if (!TextUtils.isEmpty(value)) {
                // Wrapper classes are parsed from the stored text: for Integer, "42" gives 42,
                // while "4x" throws NumberFormatException, which the catch turns into
                // defaultValue. Boolean never throws; any text other than "true" (ignoring case)
                // gives false.
                if (cls.equals(Integer.class)) {
                    result = (T) (Integer) Integer.parseInt(value);
                } else if (cls.equals(Long.class)) {
                    result = (T) (Long) Long.parseLong(value);
                } else if (cls.equals(Boolean.class)) {
                    result = (T) (Boolean) Boolean.parseBoolean(value);
                } else if (cls.equals(Double.class)) {
                    result = (T) (Double) Double.parseDouble(value);
                } else if (cls.equals(Byte.class)) {
                    result = (T) (Byte) Byte.parseByte(value);
                } else if (cls.equals(Short.class)) {
                    result = (T) (Short) Short.parseShort(value);
                } else if (cls.equals(Float.class)) {
                    result = (T) (Float) Float.parseFloat(value);
                } else {
                    result = DataParserUtil.parseObject(value, cls);
                }
                return result;
            } else {
                return defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * sp和内存缓存存储
     */
    public void saveSPAndMemoryParam(String key, Object object) {
        saveMemoryParam(key, object);
        saveSPParam(key, object);
    }

    /**
     * 获取参数值
     * 先从内存取，若没有再从SP中取
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public <T> T getSPAndMemoryParam(String key, Class<T> cls, T defaultValue) {
        T result = getMemoryParam(key);
        if (result != null) {
            return result;
        } else {
            // getSPParam already returns defaultValue on a miss or parse failure, so a non-null
            // default is cached below: with the key absent and a default of false, false is saved
            // to memory and later calls return it without reading preferences.
            result = getSPParam(key, cls, defaultValue);
        }
        if (result != null) {
            saveMemoryParam(key, result);
            return result;
        }
        return defaultValue;
    }

    /**
     * 获取列表参数值
     * 先从内存取，若没有再从SP中取
     *
     * @param key 键
     * @return 列表，无数据时为 null
     */
    public <T> List<T> getSPAndMemoryParamArrayList(String key, Class<T> cls) {
        List<T> result = getMemoryParam(key);
        if (result != null) {
            return result;
        } else {
            // Reads the raw stored string; an empty result means nothing was saved, and null is
            // returned without caching.
            String data = getSPParam(key, String.class, "");
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            result = DataParserUtil.parseArray(data, cls);
        }
        if (result != null) {
            saveMemoryParam(key, result);
        }
        return result;
    }


    /**
     * 从SP中获取列表参数值
     *
     * @param key 键
     * @return 列表，无数据时为 null
     */
    public <T> List<T> getSPParamArrayList(String key, Class<T> cls) {
        // Unlike getSPAndMemoryParamArrayList, this neither reads nor fills the memory map, so
        // each call parses the stored string again.
        String data = getSPParam(key, String.class, "");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return DataParserUtil.parseArray(data, cls);
    }

    /**
     * 删除SP值
     *
     * @param key 键
     */
    public void removeSPParam(String key) {
        if (spUtil == null) {
            return;
        }
        // Only the preference entry is removed; a copy cached in memory by the combined getters
        // stays until removeMemoryParam is called.
        spUtil.remove(key, true);

    }


    public void removeMemoryParam(String key) {
        if (mapMemoryParams != null) {
            mapMemoryParams.remove(key);
        }
    }

    /**
     * Supplies the preference file name, which the CacheManager constructor passes to
     * SPUtils.getInstance.
     */
    public static class Builder {
        private String spName;

        public Builder spName(String spName) {
            this.spName = spName;
            return this;
        }

        public CacheManager build() {
            return new CacheManager(this);
        }
    }
}
