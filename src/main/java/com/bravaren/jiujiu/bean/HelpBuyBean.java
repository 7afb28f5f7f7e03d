/*
 * Holds one category name and its list of phrase entries; each phrase is a nested bean holding
 * only a name.
 */
package com.bravaren.jiujiu.bean;

import java.util.List;

/**
 * A 帮我买 category (HelpCate/getHelpBuy) with its ready-made phrases.
 */
public class HelpBuyBean {
    private String name;
    /**
     * Kept as given with no default, so until it is set the list is null rather than empty;
     * iterate it behind a null check.
     */
    private List<HelpCateUtteranceBean> help_cate_utterance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HelpCateUtteranceBean> getHelp_cate_utterance() {
        return help_cate_utterance;
    }

    public void setHelp_cate_utterance(List<HelpCateUtteranceBean> help_cate_utterance) {
        this.help_cate_utterance = help_cate_utterance;
    }

    /**
     * One ready-made phrase of a category.
     */
    public static class HelpCateUtteranceBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
