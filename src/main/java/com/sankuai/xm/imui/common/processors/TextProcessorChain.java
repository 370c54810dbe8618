package com.sankuai.xm.imui.common.processors;

import java.util.ArrayList;
import java.util.List;

/**
 * Text Processor Chain which executes text processors in the list order.
 */
public final class TextProcessorChain {

    public List<TextProcessor> processors;

    public TextProcessorChain() {
        processors = new ArrayList<>();
    }

    /**
     * Add text processor to the chain list.
     */
    public final void addProcessor(final TextProcessor processor) {
        if (processor != null) {
            processors.add(processor);
        }
    }

    /**
     * Process text orderly in code.
     */
    public final CharSequence process(final CharSequence text) {
        if (text == null) {
            return "";
        }
        CharSequence result = text;
        for (final TextProcessor processor : processors) {
            result = processor.process(result);
        }
        return result;
    }
}
