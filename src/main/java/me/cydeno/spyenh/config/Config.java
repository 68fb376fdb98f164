/*
 * Builds the mod's settings from annotated public fields of ConfigOptions and keeps them in a
 * properties file. The constructor reflects over those fields and creates an OptionInstance for
 * each option annotation. It writes that instance back into the field and appends it to
 * configList, or appends an underlined heading for a category; the settings screen reads this list
 * through getConfigList. Only after that does it load the file, or write defaults when there is no
 * file, because both steps walk configList. Values are saved as name=value lines and read back
 * through each option's codec, and options() needs init to have run first.
 */
package me.cydeno.spyenh.config;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Config
{
    private static Config INSTANCE;

    private File file;
    /**
     * Left entries are options and right entries are category headings, kept in the order
     * fillOptions met their fields.
     */
    protected final List<Either<ConfigOption<?>, MutableComponent>> configList;
    /**
     * Translation key prefixes: an option named by field f uses modid.config.option.f and a
     * category uses modid.config.category.f.
     */
    private final String OPT_PREFIX;
    private final String CAT_PREFIX;

    private final Logger logger;
    private ConfigOptions configOptions;

    public static ConfigOptions options()
    {
        return INSTANCE.configOptions;
    }

    public static Config get() { return INSTANCE; }

    public static void init(String modid)
    {
        // A second init call is ignored, so the modid of the first call wins.
        if (INSTANCE != null) return;

        INSTANCE = new Config(modid);
    }

    private Config(String modid)
    {
        file = FabricLoader.getInstance().getConfigDir().resolve(modid + ".properties").toFile();
        OPT_PREFIX = modid + ".config.option.";
        CAT_PREFIX = modid + ".config.category.";
        logger = LoggerFactory.getLogger(modid);
        configOptions = new ConfigOptions();
        configList = new ArrayList<>();

        fillOptions();
        // mkdirs creates the config directory when it is absent so the first save can open the
        // file; an existing file is instead loaded over the defaults.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            save();
        }
        else load();
    }

    private void fillOptions()
    {
        // Only public fields are returned here. The first matching annotation wins, and fields
        // with none of these annotations are skipped.
        for (Field f : configOptions.getClass().getFields())
        {
            // category title
            if (f.isAnnotationPresent(Category.class))
                configList.add(Either.right(
                    Component.translatable(CAT_PREFIX + f.getName()).withStyle(ChatFormatting.UNDERLINE)));
            // boolean option
            else if (f.isAnnotationPresent(BooleanOption.class))
                configList.add(Either.left(parseBooleanOption(f)));
            // integer option
            else if (f.isAnnotationPresent(IntegerOption.class))
                configList.add(Either.left(parseIntegerOption(f)));
            // double option
            else if (f.isAnnotationPresent(DoubleOption.class))
                configList.add(Either.left(parseDoubleOption(f)));
            // cycling button
            else if (f.isAnnotationPresent(CyclingOption.class))
                configList.add(Either.left(parseCyclingOption(f)));
        }
    }

    // TODO: cleanup dupe code
    private ConfigOption<Boolean> parseBooleanOption(Field field)
    {
        checkField(field, Boolean.class);
        // boolean opt
        BooleanOption annotation = field.getAnnotation(BooleanOption.class);
        ConfigOption<Boolean> cfgOpt = new ConfigOption<>();
        cfgOpt.name = field.getName();
        cfgOpt.sameRow = annotation.sameRow();
        cfgOpt.defaultValue = annotation.defaultValue();
        cfgOpt.option = OptionInstance.createBoolean
        (
            OPT_PREFIX + cfgOpt.name,
            tooltip(cfgOpt.name),
            (component, value) ->
            {
                // The custom .on/.off labels are used only when both keys are translated;
                // otherwise the standard ON/OFF text is shown.
                if (!Language.getInstance().has(OPT_PREFIX + cfgOpt.name + ".on") ||
                    !Language.getInstance().has(OPT_PREFIX + cfgOpt.name + ".off"))
                {
                    return value ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF;
                }
                return value ?
                    Component.translatable(OPT_PREFIX + cfgOpt.name + ".on") :
                    Component.translatable(OPT_PREFIX + cfgOpt.name + ".off");
            },
            cfgOpt.defaultValue,
            value ->
            {
            }
        );
        setFieldOption(field, cfgOpt.option);
        return cfgOpt;
    }

    private ConfigOption<Integer> parseIntegerOption(Field field)
    {
        checkField(field, Integer.class);
        // integer opt
        IntegerOption annotation = field.getAnnotation(IntegerOption.class);
        int step = annotation.step(), min = annotation.min(), max = annotation.max(), defValue = annotation.defaultValue();
        // The sign of step decides which bound is the low end: min..max for a positive step,
        // max..min for a negative one, and the default must lie inside that range.
        if ((step > 0 && (defValue < min || defValue > max)) ||
            (step < 0 && (defValue < max || defValue > min)))
            throw new RuntimeException(field.getName() + " - default value outside min/max bounds");
        // min and max must be multiples of step so that min/step and max/step are exact slider
        // ends.
        if ((min % step != 0) || (max % step != 0))
            throw new RuntimeException(field.getName() + " - min/max values must be divisible by step");
        // A step wider than the distance between min and max is rejected, because the slider would
        // have fewer than two positions.
        if (step == 0 || step > Mth.abs(min - max))
            throw new RuntimeException(field.getName() + " - invalid step value");
        ConfigOption<Integer> cfgOpt = new ConfigOption<>();
        cfgOpt.name = field.getName();
        cfgOpt.sameRow = annotation.sameRow();
        cfgOpt.defaultValue = defValue;
        // The slider works on whole steps and maps back by multiplying. For min 0, max 100, step 5
        // the positions are 0..20 and position 7 stores 35. For min 10, max 0, step -2 the
        // positions are -5..0, running from 10 down to 0. The codec range is always given low end
        // first.
        cfgOpt.option =  new OptionInstance<Integer>
        (
            OPT_PREFIX + cfgOpt.name,
            tooltip(cfgOpt.name),
            (component, value) -> Options.genericValueLabel(component, value),
            new OptionInstance.IntRange(min / step, max / step).xmap(i -> i * step, i -> i / step, true),
            Codec.intRange(step > 0 ? min : max, step > 0 ? max : min),
            cfgOpt.defaultValue,
            value ->
            {
            }
        );
        setFieldOption(field, cfgOpt.option);
        return cfgOpt;
    }

    private ConfigOption<Double> parseDoubleOption(Field field)
    {
        checkField(field, Double.class);
        // double opt
        DoubleOption annotation = field.getAnnotation(DoubleOption.class);
        // Values are kept on a slider of whole steps by scaling with inverseStep: a step of 0.01
        // gives 100, so 0..1 becomes positions 0..100, and the bounds check uses the sign of
        // inverseStep just as the integer version uses step.
        double defValue = annotation.defaultValue(), min = annotation.min(),
               max = annotation.max(), inverseStep = 1 / annotation.step();
        boolean percent = annotation.percent();
        if ((inverseStep > 0 && (defValue < min || defValue > max)) ||
            (inverseStep < 0 && (defValue < max || defValue > min)))
            throw new RuntimeException(field.getName() + " - default value outside min/max bounds");
        ConfigOption<Double> cfgOpt = new ConfigOption<>();
        cfgOpt.name = field.getName();
        cfgOpt.sameRow = annotation.sameRow();
        cfgOpt.defaultValue = defValue;
        // For a negative step the positions are negative. initialZoom (min 1, max 0.001, step
        // -0.001) gives inverseStep -1000 and positions -1000..-1, so the left end is 1 and
        // position -100 stores -100 / -1000 = 0.1. Values exactly at an end use their .min/.max
        // label when one is translated. Otherwise percent options show value×100 rounded (0.37
        // gives 37) and others show the raw number.
        cfgOpt.option = new OptionInstance<Double>
        (
            OPT_PREFIX + cfgOpt.name,
            tooltip(cfgOpt.name),
            (component, value) ->
            {
                if (Language.getInstance().has(OPT_PREFIX + cfgOpt.name + ".min") && value == min)
                    return Component.translatable("options.generic_value", component, Component.translatable(OPT_PREFIX + cfgOpt.name + ".min"));
                else if (Language.getInstance().has(OPT_PREFIX + cfgOpt.name + ".max") && value == max)
                    return Component.translatable("options.generic_value", component, Component.translatable(OPT_PREFIX + cfgOpt.name + ".max"));
                else if (percent)
                    return Component.translatable("options.percent_value", component, Math.round(value * 100.0));
                else
                    return Component.translatable("options.generic_value", component, value);
            },
            new OptionInstance.IntRange((int) (min*inverseStep), (int) (max*inverseStep)).xmap(value -> value / inverseStep, value -> (int) (value * inverseStep), true),
            Codec.doubleRange(inverseStep > 0 ? min : max, inverseStep > 0 ? max : min),
            cfgOpt.defaultValue,
            value ->
            {
            }
        );
        setFieldOption(field, cfgOpt.option);
        return cfgOpt;
    }

    private ConfigOption<Integer> parseCyclingOption(Field field)
    {
        checkField(field, Integer.class);
        // TODO: more cycling types. use enums?...
        // cycling opt
        CyclingOption annotation = field.getAnnotation(CyclingOption.class);
        // A cycling option stores the index into values, not the string; the label translates
        // modid.config.option.<field>.<value>, and the range is 0 to values.length - 1.
        int defValueIndex = annotation.defaultValueIndex();
        String[] values = annotation.values();
        if (values.length < 2)
            throw new RuntimeException(field.getName() + " - cycling needs atleast two values");
        if (defValueIndex < 0 || defValueIndex >= values.length)
            throw new RuntimeException(field.getName() + " - invalid default value index");
        ConfigOption<Integer> cfgOpt = new ConfigOption<>();
        cfgOpt.name = field.getName();
        cfgOpt.sameRow = annotation.sameRow();
        cfgOpt.defaultValue = defValueIndex;
        cfgOpt.option = new OptionInstance<Integer>
        (
            OPT_PREFIX + cfgOpt.name,
            tooltip(cfgOpt.name),
            (component, value) ->
            {
                return Component.translatable(OPT_PREFIX + cfgOpt.name + "." + values[value]);
            },
            new OptionInstance.ClampingLazyMaxIntRange(0, () -> values.length - 1, values.length - 1),
            cfgOpt.defaultValue,
            value ->
            {
            }
        );
        setFieldOption(field, cfgOpt.option);
        return cfgOpt;
    }

    /**
     * Writing the instance into the public field lets code read settings as
     * Config.options().field.get(); reflection failures become a RuntimeException naming the
     * field.
     */
    private void setFieldOption(Field field, OptionInstance<?> option)
    {
        try
        {
            field.set(configOptions, option);
        }
        catch (IllegalArgumentException | IllegalAccessException e)
        {
            throw new RuntimeException("Invalid config field: " + field.getName());
        }
    }

    /**
     * The field must be declared exactly as OptionInstance<against>, such as
     * OptionInstance<Boolean> for a boolean option; a raw type or any other type argument fails at
     * startup.
     */
    private void checkField(Field field, Class<?> against)
    {
        if (!(field.getGenericType() instanceof ParameterizedType type &&
            type.getRawType() == OptionInstance.class &&
            type.getActualTypeArguments().length == 1 &&
            type.getActualTypeArguments()[0] == against
        )) throw new RuntimeException("Annotation on an invalid field: " + field.getName());
    }

    /**
     * The tooltip ignores the value and falls back to an empty tooltip when the option has no
     * .tooltip translation.
     */
    private <T> OptionInstance.TooltipSupplier<T> tooltip(String id)
    {
        return value -> Tooltip.create(
            Language.getInstance().has(OPT_PREFIX + id + ".tooltip") ?
            Component.translatable(OPT_PREFIX + id + ".tooltip") :
            Component.empty());
    }

    protected List<Either<ConfigOption<?>, MutableComponent>> getConfigList()
    {
        return configList;
    }

    @SuppressWarnings("unchecked")
    protected void reset()
    {
        // Category entries are skipped by ifLeft; the unchecked cast lets each stored default be
        // passed back to its own option.
        configList.forEach(e -> e.ifLeft(o -> ((OptionInstance<Object>) o.option).set(o.defaultValue)));
    }

    protected void save()
    {
        // FileOutputStream replaces the old contents. PrintWriter does not throw on write errors,
        // so only a failure to open the file reaches the catch.
        try (var writer = new PrintWriter(new OutputStreamWriter(
                                                    new FileOutputStream(file),
                                                    StandardCharsets.UTF_8)))
        {
            writer.println("# Last saved: " +
                DateTimeFormatter.ofPattern("HH:mm:ss dd.MM.yyyy").format(LocalDateTime.now()));
            // Values are written by their toString, such as true, 3 or 0.1, which load later reads
            // back as JSON.
            configList.forEach(option -> option.ifLeft(o -> writer.println(o.name + "=" + o.option.get())));
        } catch (FileNotFoundException e)
        {
            logger.error("Failed to write to '{}'! {}", file.getName(), e.toString());
        }
    }

    private <T> void parseConfigOption(OptionInstance<T> option, String value)
    {
        // The text is read as JSON and then decoded by the option's codec. A value that is not
        // JSON, or is outside the codec range, is logged and the option keeps its current value.
        try
        {
            var result = option.codec().parse(JsonOps.INSTANCE, JsonParser.parseString(value));
            result.error().ifPresent(partialResult -> logger.warn("Skipping bad config option (" + value + "): " + partialResult.message()));
            result.result().ifPresent(option::set);
        } catch (JsonParseException e)
        {
            logger.warn("Skipping bad config option (" + value + "): " + e.getMessage());
        }
    }

    protected void load()
    {
        try (BufferedReader reader = new BufferedReader(
                                                new FileReader(file, StandardCharsets.UTF_8)))
        {
            reader.lines().forEach(line ->
            {
                // The timestamp line, and any other line starting with #, is not a setting.
                if (line.startsWith("#")) return;
                // split drops trailing empty strings, so "name=" yields one word and a value
                // containing = yields more than two; both are skipped as malformed.
                String[] words = line.split("=");
                if (words.length != 2)
                {
                    logger.warn("Skipping malformed config line!");
                    return;
                }

                String key = words[0];
                String value = words[1];

                // Every option with that name gets the value, so a later line for the same key
                // overwrites an earlier one. Unknown keys match nothing, and options missing from
                // the file keep their defaults.
                configList.forEach(entry -> entry.ifLeft(option ->
                {
                    if (option.name.equals(key))
                    {
                        parseConfigOption(option.option, value);
                    }
                }));
            });
        } catch (IOException e)
        {
           logger.error("Failed to read from '{}'! {}", file.getName(), e.toString());
        }
    }

    /**
     * name is both the file key and the translation suffix, and defaultValue is what reset
     * restores.
     */
    protected static class ConfigOption<T>
    {
        String name;
        boolean sameRow;
        T defaultValue;
        OptionInstance<T> option;
    }

    /**
     * Marks a heading field; Config adds only a list entry for it and does not assign the field.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    protected @interface Category
    {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    protected @interface BooleanOption
    {
        boolean sameRow() default false;
        boolean defaultValue();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    protected @interface IntegerOption
    {
        boolean sameRow() default false;
        int defaultValue();
        int min();
        int max();
        int step() default 1;
    }

    /**
     * min and max are the slider's ends rather than an ordered pair, and a negative step makes the
     * slider run from min down to max.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    protected @interface DoubleOption
    {
        boolean sameRow() default false;
        double defaultValue();
        double min();
        double max();
        double step() default 0.01;
        boolean percent() default false;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    protected @interface CyclingOption
    {
        boolean sameRow() default false;
        int defaultValueIndex();
        String[] values();
    }
}
