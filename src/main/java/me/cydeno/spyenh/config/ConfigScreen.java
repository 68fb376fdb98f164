/*
 * Builds a settings screen from Config's ordered list, where each item is either an option or a
 * category heading. init creates a scrolling list and fills it, grouping runs of options flagged
 * sameRow into one row, then adds Done and Reset buttons. In a world it also adds a toggle that
 * hides the list and both buttons. Each row keeps ConfigOptionWidget pairs of widget and option
 * (null for headings), which lets a middle click restore one option's default. Closing returns to
 * the parent, and removal saves the config and resets zoom through Main.vars().
 */
package me.cydeno.spyenh.config;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.mojang.datafixers.util.Either;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import me.cydeno.spyenh.Main;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.ResettableOptionWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.jspecify.annotations.Nullable;

@SuppressWarnings({ "rawtypes", "unused" })
public class ConfigScreen extends Screen {
    private final Screen parent;

    private ConfigListWidget list;
    private Button doneButton;
    private Button resetButton;

    // Pixel width of every row; option rows split it among their buttons, and getRowWidth returns
    // it.
    private static final int ENTRY_WIDTH = 310;

    public static Screen getScreen(Screen parent) {
        return new ConfigScreen(parent);
    }

    private ConfigScreen(Screen parent) {
        super(Component.translatable("spyenh.config.title"));
        this.parent = parent;
    }

    @Override
    public void init() {
        // The list fills the full width from y 32 down to 32 pixels above the bottom, with rows 25
        // pixels tall, leaving a strip for the title above and the buttons below.
        list = new ConfigListWidget(this.minecraft, this.width, this.height - 64, 32, 25);

        this.fillConfigList();

        this.doneButton = Button.builder(CommonComponents.GUI_DONE, button -> minecraft.gui.setScreen(parent))
                .bounds(this.width / 2 - 150, this.height - 25, 145, 20).build();
        // Reset clears all values, then opens a new ConfigScreen with the same parent so the
        // widgets are rebuilt from the reset values. In a world it narrows to 115 so it ends at
        // width/2 + 120, leaving room for the 20-pixel toggle at width/2 + 130.
        this.resetButton = Button
                .builder(Component.translatable("controls.reset"), button -> {
                    Config.get().reset();
                    minecraft.gui.setScreen(getScreen(parent));
                }).bounds(this.width / 2 + 5, this.height - 25, (this.minecraft.level != null) ? 115 : 145, 20)
                .build();

        this.addRenderableWidget(this.list);
        this.addRenderableWidget(this.doneButton);
        this.addRenderableWidget(this.resetButton);

        // The toggle flips the list and both buttons but not itself, so it can always bring them
        // back; with the list hidden, extractBackground also skips the background so the world
        // shows through.
        if (this.minecraft.level != null) {
            this.addRenderableWidget(Button.builder(Component.literal("☴"), button -> {
                this.list.visible = !this.list.visible;
                this.doneButton.visible = !this.doneButton.visible;

                this.resetButton.visible = !this.resetButton.visible;
            }).bounds(this.width / 2 + 130, this.height - 25, 20, 20).build());
        }
    }

    private void fillConfigList() {
        List<Either<Config.ConfigOption<?>, MutableComponent>> options = Config.get().getConfigList();

        final int len = options.size();

        // Each pass jumps i to j, and j starts one past i. A heading leaves j at i + 1. An option
        // pushes j past the following options whose sameRow is true. For A, B(sameRow), C, heading
        // H the rows are [A, B], [C], H. The first option's own sameRow flag is never read.
        for (int i = 0, j = 1; i < len; i = j++) {
            final Either<Config.ConfigOption<?>, MutableComponent> current = options.get(i);

            if (current.left().isPresent()) {
                // Stops at the end of the list, at a heading, or at an option that starts its own
                // row.
                while (j < len && options.get(j).left().isPresent() && options.get(j).left().get().sameRow)
                    ++j;

                // Every item in subList(i, j) is an option, because j only moved past left values,
                // so left().get() cannot fail here.
                list.addOptionEntry(
                        options.subList(i, j).stream().map(option -> option.left().get())
                                .toArray(Config.ConfigOption[]::new));
            }

            else if (current.right().isPresent())
                list.addCategoryEntry(current.right().get());
        }
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        if(this.list.visible)
            super.extractBackground(context, mouseX, mouseY, delta);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        super.extractRenderState(context, mouseX, mouseY, delta);
        // Centres the title in the 32-pixel strip above the list, around y 16; colour -1 has every
        // ARGB bit set.
        context.centeredText(this.font, this.title, this.width / 2, 16 - this.font.lineHeight / 2, -1);
    }

    // Ends a left-button drag and passes the release only to the focused child; with nothing
    // focused it returns false.
    public boolean mouseReleased(MouseButtonEvent click) {
        if (click.button() == 0 && this.isDragging())
            this.setDragging(false);

        return this.getFocused() != null && this.getFocused().mouseReleased(click);
    }

    @Override
    public void onClose() {
        this.minecraft.gui.setScreen(this.parent);
    }

    @Override
    public void removed() {
        // removed also runs when Reset replaces this screen with a new one, so reset values are
        // saved too.
        Config.get().save();
        Main.vars().resetZoom();
    }

    private static class ConfigListWidget extends ContainerObjectSelectionList<ConfigEntry> {
        public ConfigListWidget(Minecraft client, int width, int height, int y, int itemHeight) {
            super(client, width, height, y, itemHeight);
        }

        public void addCategoryEntry(final MutableComponent text) {
            this.addEntry(ConfigEntry.create(this.width, text));
        }

        public void addOptionEntry(final Config.ConfigOption<?>[] option) {
            this.addEntry(ConfigEntry.create(this.width, option));
        }

        @Override
        public boolean mouseReleased(MouseButtonEvent click) {
            if (click.button() == 0 && this.isDragging())
                this.setDragging(false);

            return this.getFocused() != null && this.getFocused().mouseReleased(click);
        }

        @Override
        protected int scrollBarX() {
            return this.width - 7;
        }

        @Override
        public int getRowWidth() {
            return ENTRY_WIDTH;
        }
    }

    private static class ConfigEntry extends ContainerObjectSelectionList.Entry<ConfigEntry> {
        private final List<ConfigOptionWidget> children;

        private ConfigEntry(List<ConfigOptionWidget> children) {
            this.children = children;
        }

        public static ConfigEntry create(final int width, final MutableComponent text) {
            final int textWidth = Main.MC.font.width(text);

            // The heading is centred on the row. Its y of 0 is replaced on each draw by
            // extractContent.
            return new ConfigEntry(
                    ImmutableList.of(
                            new ConfigOptionWidget(new StringWidget(width / 2 - (textWidth / 2), 0, textWidth, 20, text,
                                    Main.MC.font))));
        }

        public static ConfigEntry create(final int width, final Config.ConfigOption<?>[] options) {
            // Each button gets the row width minus 10-pixel gaps, split evenly. With three options
            // that is 290 / 3 ≈ 96.67, so each is cut to 96. The lost fractions, 3 × 0.67 rounded
            // up to 2, go to the last button: 96 + 96 + 98 + 20 = 310. Buttons start at width/2 −
            // 155, half the row width left of centre, and step 106 pixels apart.
            float widgetWidth = (ENTRY_WIDTH - 10.0f * (options.length - 1)) / options.length;
            // compute final adjustment
            final int adjustment = (int) Math.ceil(options.length * (widgetWidth - Math.floor(widgetWidth)));

            return new ConfigEntry(
                    IntStream.range(0, options.length)
                            .mapToObj(i -> new ConfigOptionWidget(
                                    options[i].option.createButton(
                                            Main.MC.options,
                                            (width / 2 - 155) + i * ((int) widgetWidth + 10),
                                            0,
                                            (int) widgetWidth + ((i == options.length - 1) ? adjustment : 0)),
                                    options[i]))
                            .collect(Collectors.toList()));
        }

        /**
         * Widgets are built at y 0 and moved to the entry's current content y before each draw, so
         * they follow scrolling.
         */
        @Override
        public void extractContent(GuiGraphicsExtractor context, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            this.children.forEach(child -> {
                child.widget().setY(this.getContentY());
                child.widget().extractRenderState(context, mouseX, mouseY, tickDelta);
            });
        }

        /**
         * A middle click over an option widget sets its option to the stored default, updates the
         * widget's shown value if it can be reset, and consumes the click without the normal
         * handling. Over a heading the search just stops and the click falls through. The cast to
         * OptionInstance<Object> lets a value of unknown type be set.
         */
        @Override
        @SuppressWarnings("unchecked")
        public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
            // middle-mouse reset
            if (click.button() == 2)
                for (ConfigOptionWidget child : this.children)
                    if (child.widget().isMouseOver(click.x(), click.y())) {
                        if (child.option() != null) {
                            ((OptionInstance<Object>) child.option().option).set(child.option().defaultValue);
                            // reset the value shown by the widget
                            if (child.widget() instanceof ResettableOptionWidget)
                                ((ResettableOptionWidget) child.widget()).resetValue();

                            return false;
                        }
                        break;
                    }

            return super.mouseClicked(click, doubled);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            // Lists.transform gives a live view of the widgets, so focus and clicks reach them
            // through the list's normal handling.
            return Lists.transform(this.children, ConfigOptionWidget::widget);
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return Lists.transform(this.children, ConfigOptionWidget::widget);
        }
    }

    // Pairs a widget with the option it edits; headings use the one-argument constructor, leaving
    // option null.
    public record ConfigOptionWidget(AbstractWidget widget, Config.@Nullable ConfigOption<?> option) {
        public ConfigOptionWidget(AbstractWidget widget) {
            this(widget, null);
        }
    }

}
