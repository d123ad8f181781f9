/*
 * A three-level category tree read from the top down. The bean holds the first levels, each first
 * level holds its second levels, and each second level holds its third levels. Every level is
 * read-only here.
 */
package app.valrelin.model.javabean.store;

import java.util.List;

public class GoodsCategoryBean {
    private List<FirstLevel> firstLevelList;


    /**
     * Top level of the tree. Nothing here defaults secondLevelList to an empty list, so it stays
     * null when it was never filled.
     */
    public static class FirstLevel {
        private String firstLevelId;
        private String firstLevelName;
        private List<SecondLevel> secondLevelList;


        public String getFirstLevelId() {
            return firstLevelId;
        }

        public String getFirstLevelName() {
            return firstLevelName;
        }

        public List<SecondLevel> getSecondLevelList() {
            return secondLevelList;
        }
    }

    /**
     * Middle level; its children are in thirdLevelList, which is also left null when unfilled.
     */
    public static class SecondLevel {
        private String secondLevelId;
        private String secondLevelName;
        private List<ThirdLevel> thirdLevelList;


        public String getSecondLevelId() {
            return secondLevelId;
        }

        public String getSecondLevelName() {
            return secondLevelName;
        }

        public List<ThirdLevel> getThirdLevelList() {
            return thirdLevelList;
        }
    }

    /**
     * Leaf level with no child list. secondLevelIds is a single String that nothing here splits or
     * parses.
     */
    public static class ThirdLevel {
        private String secondLevelIds;
        private String thirdLevelId;
        private String thirdLevelName;


        public String getSecondLevelIds() {
            return secondLevelIds;
        }

        public String getThirdLevelId() {
            return thirdLevelId;
        }

        public String getThirdLevelName() {
            return thirdLevelName;
        }
    }

    public List<FirstLevel> getFirstLevelList() {
        return firstLevelList;
    }
}
