// Stand-in for the Bukkit server API (stubs/): a plug-in's config.yml, with the bundled file as defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    /** Reads the saved file and the defaults; either may be null. */
    public FileConfiguration(File file, InputStream defaultsIn) throws IOException {
        if (file != null && file.isFile()) {
            try (InputStream in = Files.newInputStream(file.toPath())) {
                putAll(values, new Yaml().load(in));
            }
        }
        if (defaultsIn != null) {
            try (InputStream in = defaultsIn) {
                putAll(defaults, new Yaml().load(in));
            }
        }
    }

    private static void putAll(Map<String, Object> into, Object yaml) {
        if (yaml instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) yaml).entrySet()) {
                into.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
    }

    private Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** A missing key or one that is not a number reads 0. */
    public int getInt(String path) {
        Object value = get(path);
        // A value that is present but not a number reads 0 in this stub, while Bukkit falls back
        // to the default's number.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** The numbers in the list; a missing key reads an empty list. */
    public List<Integer> getIntegerList(String path) {
        List<Integer> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                // Only Numbers are kept here; Bukkit's getIntegerList also converts numeric
                // strings and characters.
                if (item instanceof Number) {
                    list.add(((Number) item).intValue());
                }
            }
        }
        return list;
    }

    public FileConfiguration options() {
        // Returns the config itself, whereas Bukkit's options() returns a separate options object.
        return this;
    }

    /** When true, save writes the defaults that the file lacks. */
    public FileConfiguration copyDefaults(boolean copy) {
        copyDefaults = copy;
        return this;
    }

    public void save(File file) throws IOException {
        if (copyDefaults) {
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                values.putIfAbsent(entry.getKey(), entry.getValue());
            }
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, out);
        }
    }
}
