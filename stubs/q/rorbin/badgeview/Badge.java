// Stand-in for BadgeView (q.rorbin.badgeview), not served at this version: the badge type, which the app only declares.
package q.rorbin.badgeview;

public interface Badge {
}
