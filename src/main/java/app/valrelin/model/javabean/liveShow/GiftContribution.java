/*
 * One contributor in a gift ranking: agent id, sort position, picture, nick, score and level.
 * sort, score and level are ints that read 0 when unset.
 */
package app.valrelin.model.javabean.liveShow;

public class GiftContribution {
    private String easyAgentId;
    private int sort;
    private String picUrl;
    private String nickName;
    private int score;
    private int level;


    public String getEasyAgentId() {
        return easyAgentId;
    }

    public int getSort() {
        return sort;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getScore() {
        return score;
    }

    public int getLevel() {
        return level;
    }
}
