/*
 * Models membership-group display data as a plain two-level tree. A VipIconBean holds an icons
 * block and a memberInfos block, and each block holds one nullable slot per group key. An icons
 * slot carries six String fields named for icon placements. A member-info slot carries title,
 * extra and icons strings, a memberGroup number, a containMember flag and a rights record of six
 * Boolean flags. Nothing here computes, validates or converts anything: each getter returns the
 * reference its setter last stored, every field starts null, and a reader walks bean, block, slot
 * and field, checking for null at each step.
 */
package com.zendarel.video.components.widgets.bean;

/**
 * Root holder for two independent blocks. Nothing links a slot in the icons block to the slot of
 * the same key in the member-info block except the matching name. Code that shows a group's icons
 * next to its member record must look up both by key itself, and must handle either side being
 * null. There is no constructor besides the implicit no-argument one, so a new bean has both
 * blocks null.
 */
public class VipIconBean {

    /**
     * Null until setIcons is called. A bean that is created and never filled has no icon block, so
     * every icon lookup must test this reference before descending into a slot.
     */
    private IconsDTO icons;
    /**
     * Holds the per-group member records. Its type differs from the icons block, and so do its
     * group keys: it has sixteen slots against the icon block's eleven, so a key found here may
     * have no icon slot at all.
     */
    private MemberInfosDTO memberInfos;

    /**
     * Returns the stored block itself, not a copy, so changing a slot through the returned object
     * changes this bean. A chained read such as getIcons().getGolden().getBadgeIcon() throws
     * NullPointerException when either the block or the golden slot is null, so each step needs
     * its own check.
     */
    public IconsDTO getIcons() {
        return icons;
    }

    /**
     * Hands out the live block, just as getIcons does. For a group such as not_login, a reader may
     * find a record here and then find no same-named slot in the icon block, so the two lookups
     * must be guarded separately rather than assumed to succeed together.
     */
    public MemberInfosDTO getMemberInfos() {
        return memberInfos;
    }

    /**
     * Replaces the whole icon block in one assignment, dropping every slot of the previous one.
     * Passing null is accepted and leaves the bean with no icons, after which getIcons returns
     * null.
     */
    public void setIcons(IconsDTO icons) {
        this.icons = icons;
    }

    /**
     * Stores the given block reference as is. Later edits made by anyone still holding that object
     * show up through getMemberInfos, because no copy is taken and no snapshot of the slots is
     * kept.
     */
    public void setMemberInfos(MemberInfosDTO memberInfos) {
        this.memberInfos = memberInfos;
    }

    /**
     * Eleven fixed slots, one per group key, each typed by its own nested class. Ten of the keys
     * also appear in MemberInfosDTO; trial_5g does not. The slot classes share one six-field shape
     * but no common supertype or interface, so code that reads the same icon from any slot needs a
     * separate branch or accessor call per type.
     */
    public static class IconsDTO {

        /**
         * The underscore is part of the field and accessor names (getBlack_diamond,
         * setBlack_diamond), so under the JavaBeans naming rule the property is called
         * black_diamond. Renaming the field or its accessors changes the name that any name-based
         * binding or reflection sees.
         */
        private BlackDiamondDTO black_diamond;
        private DiamondDTO diamond;
        private GoldenDTO golden;
        /**
         * golden and golden_sub are separate slots with separate types, GoldenDTO and
         * GoldenSubDTO. Filling one never fills the other, and neither getter falls back to the
         * other slot when its own is null.
         */
        private GoldenSubDTO golden_sub;
        private MaDTO ma;
        private NbaDTO nba;
        /**
         * The nonmember slot is an ordinary field like the others. Nothing here selects it when a
         * paid-group slot is null, so any fallback to it has to be written by the caller.
         */
        private NonmemberDTO nonmember;
        private TrialDTO trial;
        /**
         * Spelled trial_5g with type Trial5gDTO. MemberInfosDTO has no slot of this name; its 5g
         * key is spelled trail_5g, so pairing the two blocks by exact key name finds no member
         * record for this slot.
         */
        private Trial5gDTO trial_5g;
        private UfcDTO ufc;
        private ZuqiuvipDTO zuqiuvip;

        /**
         * Plain read of one field. It returns null both when the black_diamond slot was never set
         * and when it was set to null, and the class keeps nothing that tells those two cases
         * apart.
         */
        public BlackDiamondDTO getBlack_diamond() {
            return black_diamond;
        }

        public DiamondDTO getDiamond() {
            return diamond;
        }

        public GoldenDTO getGolden() {
            return golden;
        }

        /**
         * Returns only the golden_sub slot. A caller that wants the golden slot as a fallback must
         * call getGolden separately and decide the order itself.
         */
        public GoldenSubDTO getGolden_sub() {
            return golden_sub;
        }

        public MaDTO getMa() {
            return ma;
        }

        /**
         * Each getter in this block reads exactly one field and creates nothing on demand. On a
         * fresh IconsDTO, getNba yields null rather than an NbaDTO whose six strings are null.
         */
        public NbaDTO getNba() {
            return nba;
        }

        public NonmemberDTO getNonmember() {
            return nonmember;
        }

        public TrialDTO getTrial() {
            return trial;
        }

        /**
         * The accessor keeps the underscore and the trial spelling of its field. The member
         * block's accessor for its 5g slot is getTrail_5g, so the two cannot be reached through
         * one shared name.
         */
        public Trial5gDTO getTrial_5g() {
            return trial_5g;
        }

        public UfcDTO getUfc() {
            return ufc;
        }

        public ZuqiuvipDTO getZuqiuvip() {
            return zuqiuvip;
        }

        /**
         * Each setter writes one slot and leaves the other ten untouched. Setting null is the only
         * way this class offers to clear a slot; there is no reset or remove method.
         */
        public void setBlack_diamond(BlackDiamondDTO black_diamond) {
            this.black_diamond = black_diamond;
        }

        public void setDiamond(DiamondDTO diamond) {
            this.diamond = diamond;
        }

        public void setGolden(GoldenDTO golden) {
            this.golden = golden;
        }

        /**
         * Takes a GoldenSubDTO only. A GoldenDTO cannot be passed here even though the two classes
         * declare identical fields, because the compiler treats them as unrelated types.
         */
        public void setGolden_sub(GoldenSubDTO golden_sub) {
            this.golden_sub = golden_sub;
        }

        public void setMa(MaDTO ma) {
            this.ma = ma;
        }

        public void setNba(NbaDTO nba) {
            this.nba = nba;
        }

        public void setNonmember(NonmemberDTO nonmember) {
            this.nonmember = nonmember;
        }

        public void setTrial(TrialDTO trial) {
            this.trial = trial;
        }

        /**
         * Stores the Trial5gDTO reference without copying. The same object could be placed in two
         * IconsDTO instances, and an edit made through either would then show in both.
         */
        public void setTrial_5g(Trial5gDTO trial_5g) {
            this.trial_5g = trial_5g;
        }

        public void setUfc(UfcDTO ufc) {
            this.ufc = ufc;
        }

        public void setZuqiuvip(ZuqiuvipDTO zuqiuvip) {
            this.zuqiuvip = zuqiuvip;
        }

        /**
         * Icon set for the black_diamond key: six String fields, all null until set. It holds no
         * reference back to its IconsDTO, so the group key a slot belongs to cannot be recovered
         * from the slot alone.
         */
        public static class BlackDiamondDTO {

            /**
             * No format, length or null check is made on any of the six strings. Whatever a setter
             * receives is returned unchanged by the matching getter, so callers that need a usable
             * value must test it themselves.
             */
            private String teamBorderIcon;
            private String badgeIcon;
            private String barrageIcon;
            private String personalCenterIcon;
            private String smallIcon;
            private String personalInfoIcon;

            /**
             * Returns the stored string. String is immutable, so a caller cannot alter this slot
             * through the returned value, unlike the slot objects handed out one level up by
             * IconsDTO.
             */
            public String getTeamBorderIcon() {
                return teamBorderIcon;
            }

            /**
             * Example: after setBadgeIcon is called with some value and then again with null, this
             * returns null; the earlier value is gone, since only the latest assignment is kept.
             */
            public String getBadgeIcon() {
                return badgeIcon;
            }

            public String getBarrageIcon() {
                return barrageIcon;
            }

            public String getPersonalCenterIcon() {
                return personalCenterIcon;
            }

            public String getSmallIcon() {
                return smallIcon;
            }

            public String getPersonalInfoIcon() {
                return personalInfoIcon;
            }

            public void setTeamBorderIcon(String teamBorderIcon) {
                this.teamBorderIcon = teamBorderIcon;
            }

            /**
             * Overwrites the previous value unconditionally, null included. No setter in these
             * slot classes merges with, appends to or compares against the old value.
             */
            public void setBadgeIcon(String badgeIcon) {
                this.badgeIcon = badgeIcon;
            }

            public void setBarrageIcon(String barrageIcon) {
                this.barrageIcon = barrageIcon;
            }

            public void setPersonalCenterIcon(String personalCenterIcon) {
                this.personalCenterIcon = personalCenterIcon;
            }

            public void setSmallIcon(String smallIcon) {
                this.smallIcon = smallIcon;
            }

            public void setPersonalInfoIcon(String personalInfoIcon) {
                this.personalInfoIcon = personalInfoIcon;
            }
        }

        /**
         * Icon set for the diamond key. It is a separate class from BlackDiamondDTO despite
         * identical fields and accessors, so a diamond slot never inherits or shares values with
         * the black_diamond slot, and copying between them has to go field by field.
         */
        public static class DiamondDTO {

            private String teamBorderIcon;
            private String badgeIcon;
            private String barrageIcon;
            private String personalCenterIcon;
            private String smallIcon;
            private String personalInfoIcon;

            public String getTeamBorderIcon() {
                return teamBorderIcon;
            }

            public String getBadgeIcon() {
                return badgeIcon;
            }

            public String getBarrageIcon() {
                return barrageIcon;
            }

            public String getPersonalCenterIcon() {
                return personalCenterIcon;
            }

            public String getSmallIcon() {
                return smallIcon;
            }

            public String getPersonalInfoIcon() {
                return personalInfoIcon;
            }

            /**
             * Writes the team border string of the diamond slot only. The same-named field in the
             * black_diamond slot belongs to a different object and is unaffected.
             */
            public void setTeamBorderIcon(String teamBorderIcon) {
                this.teamBorderIcon = teamBorderIcon;
            }

            public void setBadgeIcon(String badgeIcon) {
                this.badgeIcon = badgeIcon;
            }

            public void setBarrageIcon(String barrageIcon) {
                this.barrageIcon = barrageIcon;
            }

            public void setPersonalCenterIcon(String personalCenterIcon) {
                this.personalCenterIcon = personalCenterIcon;
            }

            public void setSmallIcon(String smallIcon) {
                this.smallIcon = smallIcon;
            }

            public void setPersonalInfoIcon(String personalInfoIcon) {
                this.personalInfoIcon = personalInfoIcon;
            }
        }

        /**
         * Same six-string shape for the golden key. Its counterpart in MemberInfosDTO is
         * MemberInfosDTO.GoldenDTO, a different class with the same simple name, so code that
         * imports both must qualify each by its enclosing class.
         */
        public static class GoldenDTO {

            private String teamBorderIcon;
            private String badgeIcon;
            private String barrageIcon;
            private String personalCenterIcon;
            private String smallIcon;
            private String personalInfoIcon;

            public String getTeamBorderIcon() {
                return teamBorderIcon;
            }

            public String getBadgeIcon() {
                return badgeIcon;
            }

            /**
             * Reads barrageIcon of the golden slot. The six getters are independent, so a non-null
             * barrage string says nothing about whether the other five are set.
             */
            public String getBarrageIcon() {
                return barrageIcon;
            }

            public String getPersonalCenterIcon() {
                return personalCenterIcon;
            }

            public String getSmallIcon() {
                return smallIcon;
            }

            public String getPersonalInfoIcon() {
                return personalInfoIcon;
            }

            public void setTeamBorderIcon(String teamBorderIcon) {
                this.teamBorderIcon = teamBorderIcon;
            }

            public void setBadgeIcon(String badgeIcon) {
                this.badgeIcon = badgeIcon;
            }

            public void setBarrageIcon(String barrageIcon) {
                this.barrageIcon = barrageIcon;
            }

            public void setPersonalCenterIcon(String personalCenterIcon) {
                this.personalCenterIcon = personalCenterIcon;
            }

            public void setSmallIcon(String smallIcon) {
                this.smallIcon = smallIcon;
            }

            public void setPersonalInfoIcon(String personalInfoIcon) {
                this.personalInfoIcon = personalInfoIcon;
            }
        }

        /**
         * Slot type for golden_sub only. Inside IconsDTO the simple name GoldenSubDTO resolves to
         * this nested class, while inside MemberInfosDTO the same simple name resolves to that
         * block's own member record type.
         */
        public static class GoldenSubDTO {

            private String teamBorderIcon;
            private String badgeIcon;
            private String barrageIcon;
            private String personalCenterIcon;
            private String smallIcon;
            private String personalInfoIcon;

            public String getTeamBorderIcon() {
                return teamBorderIcon;
            }

            public String getBadgeIcon() {
                return badgeIcon;
            }

            public String getBarrageIcon() {
                return barrageIcon;
            }

            public String getPersonalCenterIcon() {
                return personalCenterIcon;
            }

            /**
             * smallIcon has no size or fallback relation to badgeIcon or the others here. If it is
             * null, this getter returns null regardless of what the other five hold.
             */
            public String getSmallIcon() {
                return smallIcon;
            }

            public String getPersonalInfoIcon() {
                return personalInfoIcon;
            }

            public void setTeamBorderIcon(String teamBorderIcon) {
                this.teamBorderIcon = teamBorderIcon;
            }

            public void setBadgeIcon(String badgeIcon) {
                this.badgeIcon = badgeIcon;
            }

            public void setBarrageIcon(String barrageIcon) {
                this.barrageIcon = barrageIcon;
            }

            public void setPersonalCenterIcon(String personalCenterIcon) {
                this.personalCenterIcon = personalCenterIcon;
            }

            public void setSmallIcon(String smallIcon) {
                this.smallIcon = smallIcon;
            }

            public void setPersonalInfoIcon(String personalInfoIcon) {
                this.personalInfoIcon = personalInfoIcon;
            }
        }

        /**
         * Icon set for the ma key. Its setters may be called in any order, since none of them
         * reads another field, and no setter validates its argument.
         */
        public static class MaDTO {

            private String teamBorderIcon;
            private String badgeIcon;
            private String barrageIcon;
            private String personalCenterIcon;
            private String smallIcon;
            private String personalInfoIcon;

            public String getTeamBorderIcon() {
                return teamBorderIcon;
            }

            public String getBadgeIcon() {
                return badgeIcon;
            }

            public String getBarrageIcon() {
                return barrageIcon;
            }

            public String getPersonalCenterIcon() {
                return personalCenterIcon;
            }

            public String getSmallIcon() {
                return smallIcon;
            }

            public String getPersonalInfoIcon() {
                return personalInfoIcon;
            }

            public void setTeamBorderIcon(String teamBorderIcon) {
                this.teamBorderIcon = teamBorderIcon;
            }

            public void setBadgeIcon(String badgeIcon) {
                this.badgeIcon = badgeIcon;
            }

            public void setBarrageIcon(String barrageIcon) {
                this.barrageIcon = barrageIcon;
            }

            public void setPersonalCenterIcon(String personalCenterIcon) {
                this.personalCenterIcon = personalCenterIcon;
            }

            /**
             * Writes smallIcon of the ma slot. Calling it twice keeps only the second value; there
             * is no history or change notification.
             */
            public void setSmallIcon(String smallIcon) {
                this.smallIcon = smallIcon;
            }

            public void setPersonalInfoIcon(String personalInfoIcon) {
                this.personalInfoIcon = personalInfoIcon;
            }
        }

        /**
         * Icon set for the nba key: six independent strings. Setting barrageIcon, for example, has
         * no effect on smallIcon or the others, and there is no method that sets all six together.
         */
        public static class NbaDTO {

            private String teamBorderIcon;
            private String badgeIcon;
            private String barrageIcon;
            private String personalCenterIcon;
            private String smallIcon;
            private String personalInfoIcon;

            public String getTeamBorderIcon() {
                return teamBorderIcon;
            }

            public String getBadgeIcon() {
                return badgeIcon;
            }

            public String getBarrageIcon() {
                return barrageIcon;
            }

            public String getPersonalCenterIcon() {
                return personalCenterIcon;
            }

            public String getSmallIcon() {
                return smallIcon;
            }

            /**
             * personalInfoIcon and personalCenterIcon are separate fields despite their similar
             * names. Reading one never returns the other's value, even when one is null.
             */
            public String getPersonalInfoIcon() {
                return personalInfoIcon;
            }

            public void setTeamBorderIcon(String teamBorderIcon) {
                this.teamBorderIcon = teamBorderIcon;
            }

            public void setBadgeIcon(String badgeIcon) {
                this.badgeIcon = badgeIcon;
            }

            public void setBarrageIcon(String barrageIcon) {
                this.barrageIcon = barrageIcon;
            }

            public void setPersonalCenterIcon(String personalCenterIcon) {
                this.personalCenterIcon = personalCenterIcon;
            }

            public void setSmallIcon(String smallIcon) {
                this.smallIcon = smallIcon;
            }

            public void setPersonalInfoIcon(String personalInfoIcon) {
                this.personalInfoIcon = personalInfoIcon;
            }
        }

        /**
         * Icon set for the nonmember key. It is structurally identical to the paid-group slots, so
         * whether a value here is shown in place of a missing paid-group icon is decided outside
         * this class.
         */
        public static class NonmemberDTO {

            private String teamBorderIcon;
            private String badgeIcon;
            private String barrageIcon;
            private String personalCenterIcon;
            private String smallIcon;
            private String personalInfoIcon;

            public String getTeamBorderIcon() {
                return teamBorderIcon;
            }

            public String getBadgeIcon() {
                return badgeIcon;
            }

            public String getBarrageIcon() {
                return barrageIcon;
            }

            public String getPersonalCenterIcon() {
                return personalCenterIcon;
            }

            public String getSmallIcon() {
                return smallIcon;
            }

            public String getPersonalInfoIcon() {
                return personalInfoIcon;
            }

            public void setTeamBorderIcon(String teamBorderIcon) {
                this.teamBorderIcon = teamBorderIcon;
            }

            public void setBadgeIcon(String badgeIcon) {
                this.badgeIcon = badgeIcon;
            }

            /**
             * Stores the nonmember slot's barrage string. Nothing copies it into any other slot,
             * so each group's barrage string must be set on that group's own object.
             */
            public void setBarrageIcon(String barrageIcon) {
                this.barrageIcon = barrageIcon;
            }

            public void setPersonalCenterIcon(String personalCenterIcon) {
                this.personalCenterIcon = personalCenterIcon;
            }

            public void setSmallIcon(String smallIcon) {
                this.smallIcon = smallIcon;
            }

            public void setPersonalInfoIcon(String personalInfoIcon) {
                this.personalInfoIcon = personalInfoIcon;
            }
        }

        /**
         * Slot type for the trial key, distinct from Trial5gDTO. Both declare the same fields, and
         * neither is consulted when the other is null.
         */
        public static class TrialDTO {

            private String teamBorderIcon;
            private String badgeIcon;
            private String barrageIcon;
            private String personalCenterIcon;
            private String smallIcon;
            private String personalInfoIcon;

            public String getTeamBorderIcon() {
                return teamBorderIcon;
            }

            public String getBadgeIcon() {
                return badgeIcon;
            }

            public String getBarrageIcon() {
                return barrageIcon;
            }

            /**
             * Returns personalCenterIcon of the trial slot exactly as stored, null when it was
             * never assigned.
             */
            public String getPersonalCenterIcon() {
                return personalCenterIcon;
            }

            public String getSmallIcon() {
                return smallIcon;
            }

            public String getPersonalInfoIcon() {
                return personalInfoIcon;
            }

            public void setTeamBorderIcon(String teamBorderIcon) {
                this.teamBorderIcon = teamBorderIcon;
            }

            public void setBadgeIcon(String badgeIcon) {
                this.badgeIcon = badgeIcon;
            }

            public void setBarrageIcon(String barrageIcon) {
                this.barrageIcon = barrageIcon;
            }

            public void setPersonalCenterIcon(String personalCenterIcon) {
                this.personalCenterIcon = personalCenterIcon;
            }

            public void setSmallIcon(String smallIcon) {
                this.smallIcon = smallIcon;
            }

            public void setPersonalInfoIcon(String personalInfoIcon) {
                this.personalInfoIcon = personalInfoIcon;
            }
        }

        /**
         * Bound to IconsDTO.trial_5g only. The member-info block's 5g record is a different class,
         * Trail5gDTO, with member-record fields rather than these six icon strings.
         */
        public static class Trial5gDTO {

            private String teamBorderIcon;
            private String badgeIcon;
            private String barrageIcon;
            private String personalCenterIcon;
            private String smallIcon;
            private String personalInfoIcon;

            public String getTeamBorderIcon() {
                return teamBorderIcon;
            }

            public String getBadgeIcon() {
                return badgeIcon;
            }

            public String getBarrageIcon() {
                return barrageIcon;
            }

            public String getPersonalCenterIcon() {
                return personalCenterIcon;
            }

            public String getSmallIcon() {
                return smallIcon;
            }

            public String getPersonalInfoIcon() {
                return personalInfoIcon;
            }

            public void setTeamBorderIcon(String teamBorderIcon) {
                this.teamBorderIcon = teamBorderIcon;
            }

            public void setBadgeIcon(String badgeIcon) {
                this.badgeIcon = badgeIcon;
            }

            public void setBarrageIcon(String barrageIcon) {
                this.barrageIcon = barrageIcon;
            }

            public void setPersonalCenterIcon(String personalCenterIcon) {
                this.personalCenterIcon = personalCenterIcon;
            }

            public void setSmallIcon(String smallIcon) {
                this.smallIcon = smallIcon;
            }

            /**
             * Last setter of the trial_5g slot. Like every setter here it replaces one field and
             * returns nothing, so chained builder-style calls are not possible.
             */
            public void setPersonalInfoIcon(String personalInfoIcon) {
                this.personalInfoIcon = personalInfoIcon;
            }
        }

        /**
         * Icon set for the ufc key. It has no defaults: a fresh instance returns null from every
         * getter until its setters run.
         */
        public static class UfcDTO {

            private String teamBorderIcon;
            private String badgeIcon;
            private String barrageIcon;
            private String personalCenterIcon;
            private String smallIcon;
            private String personalInfoIcon;

            /**
             * Reads the team border string of the ufc slot. Different slots may hold equal
             * strings; the class does nothing to deduplicate or share them.
             */
            public String getTeamBorderIcon() {
                return teamBorderIcon;
            }

            public String getBadgeIcon() {
                return badgeIcon;
            }

            public String getBarrageIcon() {
                return barrageIcon;
            }

            public String getPersonalCenterIcon() {
                return personalCenterIcon;
            }

            public String getSmallIcon() {
                return smallIcon;
            }

            public String getPersonalInfoIcon() {
                return personalInfoIcon;
            }

            public void setTeamBorderIcon(String teamBorderIcon) {
                this.teamBorderIcon = teamBorderIcon;
            }

            public void setBadgeIcon(String badgeIcon) {
                this.badgeIcon = badgeIcon;
            }

            public void setBarrageIcon(String barrageIcon) {
                this.barrageIcon = barrageIcon;
            }

            public void setPersonalCenterIcon(String personalCenterIcon) {
                this.personalCenterIcon = personalCenterIcon;
            }

            public void setSmallIcon(String smallIcon) {
                this.smallIcon = smallIcon;
            }

            public void setPersonalInfoIcon(String personalInfoIcon) {
                this.personalInfoIcon = personalInfoIcon;
            }
        }

        /**
         * Last of the eleven icon slot types, for the zuqiuvip key. Like the others it does not
         * override equals or hashCode, so two instances holding the same six strings still compare
         * unequal with equals and act as different keys in a hash map.
         */
        public static class ZuqiuvipDTO {

            private String teamBorderIcon;
            private String badgeIcon;
            private String barrageIcon;
            private String personalCenterIcon;
            private String smallIcon;
            private String personalInfoIcon;

            public String getTeamBorderIcon() {
                return teamBorderIcon;
            }

            public String getBadgeIcon() {
                return badgeIcon;
            }

            public String getBarrageIcon() {
                return barrageIcon;
            }

            public String getPersonalCenterIcon() {
                return personalCenterIcon;
            }

            public String getSmallIcon() {
                return smallIcon;
            }

            /**
             * Returns the zuqiuvip slot's personalInfoIcon. No getter in this class derives a
             * value from another field, so an empty result here cannot be filled in from
             * personalCenterIcon automatically.
             */
            public String getPersonalInfoIcon() {
                return personalInfoIcon;
            }

            public void setTeamBorderIcon(String teamBorderIcon) {
                this.teamBorderIcon = teamBorderIcon;
            }

            public void setBadgeIcon(String badgeIcon) {
                this.badgeIcon = badgeIcon;
            }

            public void setBarrageIcon(String barrageIcon) {
                this.barrageIcon = barrageIcon;
            }

            public void setPersonalCenterIcon(String personalCenterIcon) {
                this.personalCenterIcon = personalCenterIcon;
            }

            public void setSmallIcon(String smallIcon) {
                this.smallIcon = smallIcon;
            }

            public void setPersonalInfoIcon(String personalInfoIcon) {
                this.personalInfoIcon = personalInfoIcon;
            }
        }
    }

    /**
     * Sixteen fixed slots keyed by group name, each typed by its own nested record class with the
     * same six fields. Six keys here have no same-named icon slot: migu_dazhanbao, not_login, the
     * three province_biz keys and trail_5g. Every slot defaults to null and none is created on
     * demand.
     */
    public static class MemberInfosDTO {

        /**
         * Holds a MemberInfosDTO.BlackDiamondDTO, not the icon block's class of the same simple
         * name; the two cannot be assigned to each other.
         */
        private BlackDiamondDTO black_diamond;
        private DiamondDTO diamond;
        private GoldenDTO golden;
        private GoldenSubDTO golden_sub;
        private MaDTO ma;
        /**
         * IconsDTO has no slot named migu_dazhanbao, so a reader that takes icon strings from the
         * icon block finds nothing by key for this group, and the only icon-related value left is
         * the icons string inside this record.
         */
        private MiguDazhanbaoDTO migu_dazhanbao;
        private NbaDTO nba;
        private NonmemberDTO nonmember;
        /**
         * not_login is an ordinary slot like the rest. Nothing here fills it automatically or
         * treats it as the default when the other slots are null.
         */
        private NotLoginDTO not_login;
        /**
         * The three province_biz slots are separate fields with separate types. They share no
         * state, and none of them has an icon-block counterpart.
         */
        private ProvinceBizGansuDTO province_biz_gansu;
        private ProvinceBizGuangdongDTO province_biz_guangdong;
        private ProvinceBizGuangzhouDTO province_biz_guangzhou;
        /**
         * Spelled trail_5g with type Trail5gDTO, unlike trial_5g in IconsDTO. Lookups that match
         * keys across the two blocks must use each spelling exactly as written.
         */
        private Trail5gDTO trail_5g;
        /**
         * The plain trial slot. It is independent of trail_5g here and of IconsDTO.trial, which
         * holds icon strings rather than a member record.
         */
        private TrialDTO trial;
        private UfcDTO ufc;
        private ZuqiuvipDTO zuqiuvip;

        public BlackDiamondDTO getBlack_diamond() {
            return black_diamond;
        }

        public DiamondDTO getDiamond() {
            return diamond;
        }

        public GoldenDTO getGolden() {
            return golden;
        }

        public GoldenSubDTO getGolden_sub() {
            return golden_sub;
        }

        public MaDTO getMa() {
            return ma;
        }

        /**
         * Returns null until setMigu_dazhanbao runs. Like every getter in this block it reads one
         * field and has no side effect, so calling it repeatedly is harmless.
         */
        public MiguDazhanbaoDTO getMigu_dazhanbao() {
            return migu_dazhanbao;
        }

        public NbaDTO getNba() {
            return nba;
        }

        public NonmemberDTO getNonmember() {
            return nonmember;
        }

        public NotLoginDTO getNot_login() {
            return not_login;
        }

        public ProvinceBizGansuDTO getProvince_biz_gansu() {
            return province_biz_gansu;
        }

        public ProvinceBizGuangdongDTO getProvince_biz_guangdong() {
            return province_biz_guangdong;
        }

        public ProvinceBizGuangzhouDTO getProvince_biz_guangzhou() {
            return province_biz_guangzhou;
        }

        /**
         * This class has no getTrial_5g; the accessor of that name belongs to IconsDTO and returns
         * an icon slot, not a member record.
         */
        public Trail5gDTO getTrail_5g() {
            return trail_5g;
        }

        public TrialDTO getTrial() {
            return trial;
        }

        public UfcDTO getUfc() {
            return ufc;
        }

        public ZuqiuvipDTO getZuqiuvip() {
            return zuqiuvip;
        }

        /**
         * Replaces only the black_diamond record. Sibling slots, including diamond, keep whatever
         * they held before.
         */
        public void setBlack_diamond(BlackDiamondDTO black_diamond) {
            this.black_diamond = black_diamond;
        }

        public void setDiamond(DiamondDTO diamond) {
            this.diamond = diamond;
        }

        public void setGolden(GoldenDTO golden) {
            this.golden = golden;
        }

        public void setGolden_sub(GoldenSubDTO golden_sub) {
            this.golden_sub = golden_sub;
        }

        public void setMa(MaDTO ma) {
            this.ma = ma;
        }

        public void setMigu_dazhanbao(MiguDazhanbaoDTO migu_dazhanbao) {
            this.migu_dazhanbao = migu_dazhanbao;
        }

        public void setNba(NbaDTO nba) {
            this.nba = nba;
        }

        public void setNonmember(NonmemberDTO nonmember) {
            this.nonmember = nonmember;
        }

        public void setNot_login(NotLoginDTO not_login) {
            this.not_login = not_login;
        }

        /**
         * Accepts only ProvinceBizGansuDTO. A Guangdong or Guangzhou record cannot be stored here
         * even though all three classes declare the same fields.
         */
        public void setProvince_biz_gansu(ProvinceBizGansuDTO province_biz_gansu) {
            this.province_biz_gansu = province_biz_gansu;
        }

        public void setProvince_biz_guangdong(ProvinceBizGuangdongDTO province_biz_guangdong) {
            this.province_biz_guangdong = province_biz_guangdong;
        }

        public void setProvince_biz_guangzhou(ProvinceBizGuangzhouDTO province_biz_guangzhou) {
            this.province_biz_guangzhou = province_biz_guangzhou;
        }

        /**
         * Writes the trail_5g slot. Nothing in this block writes the trial slot as a side effect,
         * or the other way round.
         */
        public void setTrail_5g(Trail5gDTO trail_5g) {
            this.trail_5g = trail_5g;
        }

        public void setTrial(TrialDTO trial) {
            this.trial = trial;
        }

        public void setUfc(UfcDTO ufc) {
            this.ufc = ufc;
        }

        public void setZuqiuvip(ZuqiuvipDTO zuqiuvip) {
            this.zuqiuvip = zuqiuvip;
        }

        /**
         * Member record for black_diamond: three strings, a rights record, a containMember flag
         * and a memberGroup number. All are reference or boxed types, so all are null until set.
         * The record holds no link back to its key or to any icon slot.
         */
        public static class BlackDiamondDTO {

            /**
             * Kept as an opaque String. Nothing here parses it, so any structure inside it is
             * known only to the code that reads it.
             */
            private String extra;
            /**
             * A String, unlike the IconsDTO-typed icons field on VipIconBean. The same name means
             * different types at the two levels, so the values are not interchangeable.
             */
            private String icons;
            private String title;
            /**
             * Each member record class declares its own nested RightsDTO, so this field accepts
             * only BlackDiamondDTO.RightsDTO, even though every record's rights class has the same
             * six flags.
             */
            private RightsDTO rights;
            /**
             * Boxed Boolean with three states: true, false, and null when never set. Using it
             * directly in an if statement unboxes it and throws NullPointerException on null;
             * Boolean.TRUE.equals(getContainMember()) treats null as false instead.
             */
            private Boolean containMember;
            /**
             * Boxed Integer, null until set. No range is checked and nothing in this class
             * interprets the number. Assigning the getter's result to an int unboxes it and throws
             * NullPointerException when it is null.
             */
            private Integer memberGroup;

            /**
             * Returns extra unchanged. No getter in the record derives it from title or icons, or
             * derives those from it.
             */
            public String getExtra() {
                return extra;
            }

            public String getIcons() {
                return icons;
            }

            /**
             * Returns title exactly as stored, with no trimming or default applied.
             */
            public String getTitle() {
                return title;
            }

            public RightsDTO getRights() {
                return rights;
            }

            /**
             * The getter name starts with get, not is, because the field is a Boolean object.
             * JavaBeans introspection recognizes is-prefixed getters only for primitive boolean.
             */
            public Boolean getContainMember() {
                return containMember;
            }

            public Integer getMemberGroup() {
                return memberGroup;
            }

            /**
             * Overwrites extra; a null argument is stored as null, and later reads of getExtra see
             * it.
             */
            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Stores the rights record reference. Passing null drops all six flags at once, after
             * which getRights() returns null and any chained flag read throws
             * NullPointerException.
             */
            public void setRights(RightsDTO rights) {
                this.rights = rights;
            }

            public void setContainMember(Boolean containMember) {
                this.containMember = containMember;
            }

            /**
             * Example: calling setMemberGroup(3) and then setMemberGroup(null) makes
             * getMemberGroup() return null again, so int g = getMemberGroup() would then throw on
             * unboxing.
             */
            public void setMemberGroup(Integer memberGroup) {
                this.memberGroup = memberGroup;
            }

            /**
             * Six Boolean flags with no defaults. Each flag is independent: setting isVip neither
             * implies nor changes isDiamond or any other flag, and no method combines them.
             */
            public static class RightsDTO {

                /**
                 * Because the field name itself starts with is, its accessors become getIsDiamond
                 * and setIsDiamond, and the JavaBeans property name is isDiamond rather than
                 * diamond.
                 */
                private Boolean isDiamond;
                private Boolean isNba;
                private Boolean isUfc;
                private Boolean isVip;
                private Boolean isZuqiuvip;
                /**
                 * A Boolean like the other five. Null, meaning never set, is a separate state from
                 * false, and the class does not map null to either.
                 */
                private Boolean skipBeforeAd;

                /**
                 * Example: on a fresh RightsDTO this returns null, so
                 * Boolean.TRUE.equals(getIsDiamond()) gives false, while getIsDiamond() == false
                 * throws when it unboxes.
                 */
                public Boolean getIsDiamond() {
                    return isDiamond;
                }

                public Boolean getIsNba() {
                    return isNba;
                }

                public Boolean getIsUfc() {
                    return isUfc;
                }

                /**
                 * Returns only this record's isVip. There is no accessor that reports isVip across
                 * groups; each group's record must be read on its own.
                 */
                public Boolean getIsVip() {
                    return isVip;
                }

                public Boolean getIsZuqiuvip() {
                    return isZuqiuvip;
                }

                /**
                 * Reads only this record's own flag. The same flag in another group's rights
                 * record is a separate field, so a caller merging several groups must read each
                 * record and choose how to combine them.
                 */
                public Boolean getSkipBeforeAd() {
                    return skipBeforeAd;
                }

                /**
                 * Accepts null as well as true and false, so a flag can be put back into the
                 * never-set state.
                 */
                public void setIsDiamond(Boolean isDiamond) {
                    this.isDiamond = isDiamond;
                }

                public void setIsNba(Boolean isNba) {
                    this.isNba = isNba;
                }

                public void setIsUfc(Boolean isUfc) {
                    this.isUfc = isUfc;
                }

                /**
                 * Writes isVip alone; isDiamond, isNba, isUfc, isZuqiuvip and skipBeforeAd keep
                 * their previous values.
                 */
                public void setIsVip(Boolean isVip) {
                    this.isVip = isVip;
                }

                public void setIsZuqiuvip(Boolean isZuqiuvip) {
                    this.isZuqiuvip = isZuqiuvip;
                }

                public void setSkipBeforeAd(Boolean skipBeforeAd) {
                    this.skipBeforeAd = skipBeforeAd;
                }
            }
        }

        /**
         * Member record for the diamond key. It has the same six fields as the black_diamond
         * record but is a different class, so values move between them only by copying field by
         * field.
         */
        public static class DiamondDTO {

            private String extra;
            private String icons;
            private String title;
            private RightsDTO rights;
            private Boolean containMember;
            private Integer memberGroup;

            public String getExtra() {
                return extra;
            }

            public String getIcons() {
                return icons;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Returns the live rights object. Changing a flag on it changes this record directly,
             * with no setter call on DiamondDTO needed.
             */
            public RightsDTO getRights() {
                return rights;
            }

            /**
             * Null here means the diamond record's containMember was never assigned. Callers must
             * choose a meaning for that case, since the record supplies none.
             */
            public Boolean getContainMember() {
                return containMember;
            }

            public Integer getMemberGroup() {
                return memberGroup;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRights(RightsDTO rights) {
                this.rights = rights;
            }

            public void setContainMember(Boolean containMember) {
                this.containMember = containMember;
            }

            /**
             * Stores the Integer as given. Values outside any expected range are kept, because
             * nothing here compares them against one.
             */
            public void setMemberGroup(Integer memberGroup) {
                this.memberGroup = memberGroup;
            }

            /**
             * The diamond record's own rights type. Its isDiamond flag is only a stored value:
             * nothing here sets it to true because the record sits in the diamond slot.
             */
            public static class RightsDTO {

                private Boolean isDiamond;
                private Boolean isNba;
                private Boolean isUfc;
                private Boolean isVip;
                private Boolean isZuqiuvip;
                private Boolean skipBeforeAd;

                public Boolean getIsDiamond() {
                    return isDiamond;
                }

                public Boolean getIsNba() {
                    return isNba;
                }

                public Boolean getIsUfc() {
                    return isUfc;
                }

                /**
                 * Returns isVip of the diamond record's rights. It may be null even when the
                 * diamond record and its rights object both exist.
                 */
                public Boolean getIsVip() {
                    return isVip;
                }

                public Boolean getIsZuqiuvip() {
                    return isZuqiuvip;
                }

                public Boolean getSkipBeforeAd() {
                    return skipBeforeAd;
                }

                public void setIsDiamond(Boolean isDiamond) {
                    this.isDiamond = isDiamond;
                }

                public void setIsNba(Boolean isNba) {
                    this.isNba = isNba;
                }

                public void setIsUfc(Boolean isUfc) {
                    this.isUfc = isUfc;
                }

                public void setIsVip(Boolean isVip) {
                    this.isVip = isVip;
                }

                public void setIsZuqiuvip(Boolean isZuqiuvip) {
                    this.isZuqiuvip = isZuqiuvip;
                }

                /**
                 * Writes skipBeforeAd for the diamond rights only; the same flag in other groups'
                 * rights records stays as it was.
                 */
                public void setSkipBeforeAd(Boolean skipBeforeAd) {
                    this.skipBeforeAd = skipBeforeAd;
                }
            }
        }

        /**
         * Record for the golden key. It shares a simple name with IconsDTO.GoldenDTO but no
         * fields: this one has no icon-placement strings, only the single icons string.
         */
        public static class GoldenDTO {

            private String extra;
            private String icons;
            private String title;
            private RightsDTO rights;
            private Boolean containMember;
            private Integer memberGroup;

            public String getExtra() {
                return extra;
            }

            /**
             * Returns the record's own icons string. Nothing here reads from VipIconBean.getIcons
             * for this key, so the two sources can disagree.
             */
            public String getIcons() {
                return icons;
            }

            public String getTitle() {
                return title;
            }

            public RightsDTO getRights() {
                return rights;
            }

            public Boolean getContainMember() {
                return containMember;
            }

            public Integer getMemberGroup() {
                return memberGroup;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRights(RightsDTO rights) {
                this.rights = rights;
            }

            public void setContainMember(Boolean containMember) {
                this.containMember = containMember;
            }

            public void setMemberGroup(Integer memberGroup) {
                this.memberGroup = memberGroup;
            }

            /**
             * Flags for the golden record. isVip here and in every other rights class is stored
             * separately, so no single field answers isVip across all groups.
             */
            public static class RightsDTO {

                private Boolean isDiamond;
                private Boolean isNba;
                private Boolean isUfc;
                private Boolean isVip;
                private Boolean isZuqiuvip;
                private Boolean skipBeforeAd;

                public Boolean getIsDiamond() {
                    return isDiamond;
                }

                public Boolean getIsNba() {
                    return isNba;
                }

                public Boolean getIsUfc() {
                    return isUfc;
                }

                /**
                 * Reads isVip of the golden rights; a caller that needs a plain boolean must
                 * decide how to treat a null result before using it in a condition.
                 */
                public Boolean getIsVip() {
                    return isVip;
                }

                public Boolean getIsZuqiuvip() {
                    return isZuqiuvip;
                }

                public Boolean getSkipBeforeAd() {
                    return skipBeforeAd;
                }

                public void setIsDiamond(Boolean isDiamond) {
                    this.isDiamond = isDiamond;
                }

                public void setIsNba(Boolean isNba) {
                    this.isNba = isNba;
                }

                public void setIsUfc(Boolean isUfc) {
                    this.isUfc = isUfc;
                }

                public void setIsVip(Boolean isVip) {
                    this.isVip = isVip;
                }

                public void setIsZuqiuvip(Boolean isZuqiuvip) {
                    this.isZuqiuvip = isZuqiuvip;
                }

                public void setSkipBeforeAd(Boolean skipBeforeAd) {
                    this.skipBeforeAd = skipBeforeAd;
                }
            }
        }

        /**
         * Record for golden_sub. Its memberGroup and the golden record's memberGroup are unrelated
         * stored numbers; nothing compares or orders them.
         */
        public static class GoldenSubDTO {

            private String extra;
            private String icons;
            private String title;
            private RightsDTO rights;
            private Boolean containMember;
            private Integer memberGroup;

            public String getExtra() {
                return extra;
            }

            public String getIcons() {
                return icons;
            }

            public String getTitle() {
                return title;
            }

            public RightsDTO getRights() {
                return rights;
            }

            public Boolean getContainMember() {
                return containMember;
            }

            /**
             * Returns the golden_sub record's group number or null. Two records may hold the same
             * number; nothing here keeps the numbers unique.
             */
            public Integer getMemberGroup() {
                return memberGroup;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRights(RightsDTO rights) {
                this.rights = rights;
            }

            public void setContainMember(Boolean containMember) {
                this.containMember = containMember;
            }

            public void setMemberGroup(Integer memberGroup) {
                this.memberGroup = memberGroup;
            }

            /**
             * Same six flags as every other rights class. A change to this class's fields would
             * have to be repeated by hand in each of the sixteen copies to keep them alike.
             */
            public static class RightsDTO {

                private Boolean isDiamond;
                private Boolean isNba;
                private Boolean isUfc;
                private Boolean isVip;
                private Boolean isZuqiuvip;
                private Boolean skipBeforeAd;

                public Boolean getIsDiamond() {
                    return isDiamond;
                }

                public Boolean getIsNba() {
                    return isNba;
                }

                public Boolean getIsUfc() {
                    return isUfc;
                }

                public Boolean getIsVip() {
                    return isVip;
                }

                public Boolean getIsZuqiuvip() {
                    return isZuqiuvip;
                }

                public Boolean getSkipBeforeAd() {
                    return skipBeforeAd;
                }

                public void setIsDiamond(Boolean isDiamond) {
                    this.isDiamond = isDiamond;
                }

                public void setIsNba(Boolean isNba) {
                    this.isNba = isNba;
                }

                public void setIsUfc(Boolean isUfc) {
                    this.isUfc = isUfc;
                }

                /**
                 * Sets isVip on the golden_sub rights only; the golden record's rights object is a
                 * different instance of a different class.
                 */
                public void setIsVip(Boolean isVip) {
                    this.isVip = isVip;
                }

                public void setIsZuqiuvip(Boolean isZuqiuvip) {
                    this.isZuqiuvip = isZuqiuvip;
                }

                public void setSkipBeforeAd(Boolean skipBeforeAd) {
                    this.skipBeforeAd = skipBeforeAd;
                }
            }
        }

        /**
         * Member record for the ma key, paired by name with IconsDTO.MaDTO, which holds icon
         * strings instead of member fields.
         */
        public static class MaDTO {

            private String extra;
            private String icons;
            private String title;
            private RightsDTO rights;
            private Boolean containMember;
            private Integer memberGroup;

            public String getExtra() {
                return extra;
            }

            public String getIcons() {
                return icons;
            }

            public String getTitle() {
                return title;
            }

            public RightsDTO getRights() {
                return rights;
            }

            /**
             * Reads containMember of the ma record. A chained read through
             * getMemberInfos().getMa() needs a null check on the slot first, since the slot itself
             * may be unset.
             */
            public Boolean getContainMember() {
                return containMember;
            }

            public Integer getMemberGroup() {
                return memberGroup;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRights(RightsDTO rights) {
                this.rights = rights;
            }

            public void setContainMember(Boolean containMember) {
                this.containMember = containMember;
            }

            public void setMemberGroup(Integer memberGroup) {
                this.memberGroup = memberGroup;
            }

            /**
             * Built only through its implicit no-argument constructor, after which all six flags
             * read null until their setters run.
             */
            public static class RightsDTO {

                private Boolean isDiamond;
                private Boolean isNba;
                private Boolean isUfc;
                private Boolean isVip;
                private Boolean isZuqiuvip;
                private Boolean skipBeforeAd;

                public Boolean getIsDiamond() {
                    return isDiamond;
                }

                public Boolean getIsNba() {
                    return isNba;
                }

                /**
                 * Returns isUfc of the ma rights. The flag's presence here does not link this
                 * record to the ufc slot.
                 */
                public Boolean getIsUfc() {
                    return isUfc;
                }

                public Boolean getIsVip() {
                    return isVip;
                }

                public Boolean getIsZuqiuvip() {
                    return isZuqiuvip;
                }

                public Boolean getSkipBeforeAd() {
                    return skipBeforeAd;
                }

                public void setIsDiamond(Boolean isDiamond) {
                    this.isDiamond = isDiamond;
                }

                public void setIsNba(Boolean isNba) {
                    this.isNba = isNba;
                }

                public void setIsUfc(Boolean isUfc) {
                    this.isUfc = isUfc;
                }

                public void setIsVip(Boolean isVip) {
                    this.isVip = isVip;
                }

                public void setIsZuqiuvip(Boolean isZuqiuvip) {
                    this.isZuqiuvip = isZuqiuvip;
                }

                public void setSkipBeforeAd(Boolean skipBeforeAd) {
                    this.skipBeforeAd = skipBeforeAd;
                }
            }
        }

        /**
         * Member record for migu_dazhanbao, one of the keys without an icon slot. Its icons string
         * is the only icon-related value this model carries for the group.
         */
        public static class MiguDazhanbaoDTO {

            private String extra;
            /**
             * For this group the string is not backed by any IconsDTO slot, so it stands alone;
             * nothing here checks that it is non-null.
             */
            private String icons;
            private String title;
            private RightsDTO rights;
            private Boolean containMember;
            private Integer memberGroup;

            public String getExtra() {
                return extra;
            }

            public String getIcons() {
                return icons;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Returns the migu_dazhanbao rights or null. With no icon slot for the key, this
             * record is the only source of per-group state for it.
             */
            public RightsDTO getRights() {
                return rights;
            }

            public Boolean getContainMember() {
                return containMember;
            }

            public Integer getMemberGroup() {
                return memberGroup;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRights(RightsDTO rights) {
                this.rights = rights;
            }

            public void setContainMember(Boolean containMember) {
                this.containMember = containMember;
            }

            public void setMemberGroup(Integer memberGroup) {
                this.memberGroup = memberGroup;
            }

            /**
             * isNba, isUfc and isZuqiuvip appear in this record's rights too. Their presence here
             * does not tie the record to the nba, ufc or zuqiuvip slots.
             */
            public static class RightsDTO {

                private Boolean isDiamond;
                private Boolean isNba;
                private Boolean isUfc;
                private Boolean isVip;
                private Boolean isZuqiuvip;
                private Boolean skipBeforeAd;

                public Boolean getIsDiamond() {
                    return isDiamond;
                }

                public Boolean getIsNba() {
                    return isNba;
                }

                public Boolean getIsUfc() {
                    return isUfc;
                }

                public Boolean getIsVip() {
                    return isVip;
                }

                public Boolean getIsZuqiuvip() {
                    return isZuqiuvip;
                }

                public Boolean getSkipBeforeAd() {
                    return skipBeforeAd;
                }

                public void setIsDiamond(Boolean isDiamond) {
                    this.isDiamond = isDiamond;
                }

                public void setIsNba(Boolean isNba) {
                    this.isNba = isNba;
                }

                public void setIsUfc(Boolean isUfc) {
                    this.isUfc = isUfc;
                }

                public void setIsVip(Boolean isVip) {
                    this.isVip = isVip;
                }

                public void setIsZuqiuvip(Boolean isZuqiuvip) {
                    this.isZuqiuvip = isZuqiuvip;
                }

                public void setSkipBeforeAd(Boolean skipBeforeAd) {
                    this.skipBeforeAd = skipBeforeAd;
                }
            }
        }

        /**
         * Record for the nba key. Its rights.isNba flag and the existence of this slot are
         * separate facts; either can be set without the other.
         */
        public static class NbaDTO {

            private String extra;
            private String icons;
            private String title;
            private RightsDTO rights;
            private Boolean containMember;
            private Integer memberGroup;

            public String getExtra() {
                return extra;
            }

            public String getIcons() {
                return icons;
            }

            public String getTitle() {
                return title;
            }

            public RightsDTO getRights() {
                return rights;
            }

            public Boolean getContainMember() {
                return containMember;
            }

            /**
             * Returns the nba record's group number as a nullable Integer; comparing two such
             * values with == compares object references, so equals or intValue is needed for
             * numeric comparison.
             */
            public Integer getMemberGroup() {
                return memberGroup;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRights(RightsDTO rights) {
                this.rights = rights;
            }

            public void setContainMember(Boolean containMember) {
                this.containMember = containMember;
            }

            public void setMemberGroup(Integer memberGroup) {
                this.memberGroup = memberGroup;
            }

            /**
             * Rights for the nba record. Setting isNba here does not fill the nba slot of the icon
             * block or any other record.
             */
            public static class RightsDTO {

                private Boolean isDiamond;
                private Boolean isNba;
                private Boolean isUfc;
                private Boolean isVip;
                private Boolean isZuqiuvip;
                private Boolean skipBeforeAd;

                public Boolean getIsDiamond() {
                    return isDiamond;
                }

                /**
                 * Reads isNba of the nba rights and may return null even in a filled record,
                 * because the flag and the slot are set independently.
                 */
                public Boolean getIsNba() {
                    return isNba;
                }

                public Boolean getIsUfc() {
                    return isUfc;
                }

                public Boolean getIsVip() {
                    return isVip;
                }

                public Boolean getIsZuqiuvip() {
                    return isZuqiuvip;
                }

                public Boolean getSkipBeforeAd() {
                    return skipBeforeAd;
                }

                public void setIsDiamond(Boolean isDiamond) {
                    this.isDiamond = isDiamond;
                }

                public void setIsNba(Boolean isNba) {
                    this.isNba = isNba;
                }

                public void setIsUfc(Boolean isUfc) {
                    this.isUfc = isUfc;
                }

                public void setIsVip(Boolean isVip) {
                    this.isVip = isVip;
                }

                public void setIsZuqiuvip(Boolean isZuqiuvip) {
                    this.isZuqiuvip = isZuqiuvip;
                }

                public void setSkipBeforeAd(Boolean skipBeforeAd) {
                    this.skipBeforeAd = skipBeforeAd;
                }
            }
        }

        /**
         * Record for nonmember, shaped like the paid-group records, so it too can carry a rights
         * record with flags set to true; nothing here prevents that.
         */
        public static class NonmemberDTO {

            private String extra;
            private String icons;
            private String title;
            private RightsDTO rights;
            private Boolean containMember;
            private Integer memberGroup;

            public String getExtra() {
                return extra;
            }

            public String getIcons() {
                return icons;
            }

            public String getTitle() {
                return title;
            }

            public RightsDTO getRights() {
                return rights;
            }

            /**
             * Returns containMember for the nonmember record as stored; the class does not force
             * it to false because of the slot it occupies.
             */
            public Boolean getContainMember() {
                return containMember;
            }

            public Integer getMemberGroup() {
                return memberGroup;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRights(RightsDTO rights) {
                this.rights = rights;
            }

            public void setContainMember(Boolean containMember) {
                this.containMember = containMember;
            }

            public void setMemberGroup(Integer memberGroup) {
                this.memberGroup = memberGroup;
            }

            /**
             * Rights for the nonmember record, with the same six independent, nullable flags as
             * every other group.
             */
            public static class RightsDTO {

                private Boolean isDiamond;
                private Boolean isNba;
                private Boolean isUfc;
                private Boolean isVip;
                private Boolean isZuqiuvip;
                private Boolean skipBeforeAd;

                public Boolean getIsDiamond() {
                    return isDiamond;
                }

                public Boolean getIsNba() {
                    return isNba;
                }

                public Boolean getIsUfc() {
                    return isUfc;
                }

                /**
                 * Reads isVip of the nonmember rights. It is a stored value, so it can be true if
                 * a setter was called with true.
                 */
                public Boolean getIsVip() {
                    return isVip;
                }

                public Boolean getIsZuqiuvip() {
                    return isZuqiuvip;
                }

                public Boolean getSkipBeforeAd() {
                    return skipBeforeAd;
                }

                public void setIsDiamond(Boolean isDiamond) {
                    this.isDiamond = isDiamond;
                }

                public void setIsNba(Boolean isNba) {
                    this.isNba = isNba;
                }

                public void setIsUfc(Boolean isUfc) {
                    this.isUfc = isUfc;
                }

                public void setIsVip(Boolean isVip) {
                    this.isVip = isVip;
                }

                public void setIsZuqiuvip(Boolean isZuqiuvip) {
                    this.isZuqiuvip = isZuqiuvip;
                }

                public void setSkipBeforeAd(Boolean skipBeforeAd) {
                    this.skipBeforeAd = skipBeforeAd;
                }
            }
        }

        /**
         * Record for not_login, which has no icon-block slot. Its containMember and memberGroup
         * fields are stored values only; nothing here derives them from whether the other slots
         * are filled.
         */
        public static class NotLoginDTO {

            private String extra;
            private String icons;
            private String title;
            private RightsDTO rights;
            private Boolean containMember;
            private Integer memberGroup;

            public String getExtra() {
                return extra;
            }

            public String getIcons() {
                return icons;
            }

            public String getTitle() {
                return title;
            }

            public RightsDTO getRights() {
                return rights;
            }

            /**
             * Returns the not_login record's containMember. Like every boxed getter here, it needs
             * a null-aware test before use in a condition.
             */
            public Boolean getContainMember() {
                return containMember;
            }

            public Integer getMemberGroup() {
                return memberGroup;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRights(RightsDTO rights) {
                this.rights = rights;
            }

            public void setContainMember(Boolean containMember) {
                this.containMember = containMember;
            }

            public void setMemberGroup(Integer memberGroup) {
                this.memberGroup = memberGroup;
            }

            /**
             * Rights for the not_login record. Its flags are not cleared or set by anything in
             * this model when other slots change.
             */
            public static class RightsDTO {

                private Boolean isDiamond;
                private Boolean isNba;
                private Boolean isUfc;
                private Boolean isVip;
                private Boolean isZuqiuvip;
                private Boolean skipBeforeAd;

                public Boolean getIsDiamond() {
                    return isDiamond;
                }

                public Boolean getIsNba() {
                    return isNba;
                }

                public Boolean getIsUfc() {
                    return isUfc;
                }

                public Boolean getIsVip() {
                    return isVip;
                }

                public Boolean getIsZuqiuvip() {
                    return isZuqiuvip;
                }

                /**
                 * Reads skipBeforeAd of the not_login rights. If it returns null, the caller has
                 * to pick a default, since the class supplies none.
                 */
                public Boolean getSkipBeforeAd() {
                    return skipBeforeAd;
                }

                public void setIsDiamond(Boolean isDiamond) {
                    this.isDiamond = isDiamond;
                }

                public void setIsNba(Boolean isNba) {
                    this.isNba = isNba;
                }

                public void setIsUfc(Boolean isUfc) {
                    this.isUfc = isUfc;
                }

                public void setIsVip(Boolean isVip) {
                    this.isVip = isVip;
                }

                public void setIsZuqiuvip(Boolean isZuqiuvip) {
                    this.isZuqiuvip = isZuqiuvip;
                }

                public void setSkipBeforeAd(Boolean skipBeforeAd) {
                    this.skipBeforeAd = skipBeforeAd;
                }
            }
        }

        /**
         * First of three province_biz record types with identical fields. None extends another, so
         * handling them together needs a branch per class.
         */
        public static class ProvinceBizGansuDTO {

            private String extra;
            private String icons;
            private String title;
            private RightsDTO rights;
            private Boolean containMember;
            private Integer memberGroup;

            public String getExtra() {
                return extra;
            }

            public String getIcons() {
                return icons;
            }

            /**
             * Returns the gansu record's title as stored; an unset title reads null, not a
             * placeholder.
             */
            public String getTitle() {
                return title;
            }

            public RightsDTO getRights() {
                return rights;
            }

            public Boolean getContainMember() {
                return containMember;
            }

            public Integer getMemberGroup() {
                return memberGroup;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRights(RightsDTO rights) {
                this.rights = rights;
            }

            public void setContainMember(Boolean containMember) {
                this.containMember = containMember;
            }

            public void setMemberGroup(Integer memberGroup) {
                this.memberGroup = memberGroup;
            }

            /**
             * Rights for the gansu record, a separate nested class from the Guangdong and
             * Guangzhou rights types.
             */
            public static class RightsDTO {

                private Boolean isDiamond;
                private Boolean isNba;
                private Boolean isUfc;
                private Boolean isVip;
                private Boolean isZuqiuvip;
                private Boolean skipBeforeAd;

                public Boolean getIsDiamond() {
                    return isDiamond;
                }

                public Boolean getIsNba() {
                    return isNba;
                }

                public Boolean getIsUfc() {
                    return isUfc;
                }

                public Boolean getIsVip() {
                    return isVip;
                }

                public Boolean getIsZuqiuvip() {
                    return isZuqiuvip;
                }

                public Boolean getSkipBeforeAd() {
                    return skipBeforeAd;
                }

                public void setIsDiamond(Boolean isDiamond) {
                    this.isDiamond = isDiamond;
                }

                public void setIsNba(Boolean isNba) {
                    this.isNba = isNba;
                }

                public void setIsUfc(Boolean isUfc) {
                    this.isUfc = isUfc;
                }

                public void setIsVip(Boolean isVip) {
                    this.isVip = isVip;
                }

                public void setIsZuqiuvip(Boolean isZuqiuvip) {
                    this.isZuqiuvip = isZuqiuvip;
                }

                public void setSkipBeforeAd(Boolean skipBeforeAd) {
                    this.skipBeforeAd = skipBeforeAd;
                }
            }
        }

        /**
         * Record for province_biz_guangdong. It is distinct from the Guangzhou record type, and
         * the two slots cannot hold the same object since their types differ.
         */
        public static class ProvinceBizGuangdongDTO {

            private String extra;
            private String icons;
            private String title;
            private RightsDTO rights;
            private Boolean containMember;
            private Integer memberGroup;

            public String getExtra() {
                return extra;
            }

            public String getIcons() {
                return icons;
            }

            public String getTitle() {
                return title;
            }

            public RightsDTO getRights() {
                return rights;
            }

            /**
             * Reads containMember of the guangdong record; the value may be null, true or false
             * independently of the Gansu and Guangzhou records.
             */
            public Boolean getContainMember() {
                return containMember;
            }

            public Integer getMemberGroup() {
                return memberGroup;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRights(RightsDTO rights) {
                this.rights = rights;
            }

            public void setContainMember(Boolean containMember) {
                this.containMember = containMember;
            }

            public void setMemberGroup(Integer memberGroup) {
                this.memberGroup = memberGroup;
            }

            /**
             * Rights for the guangdong record. Its six flags start null and are changed only
             * through its own setters.
             */
            public static class RightsDTO {

                private Boolean isDiamond;
                private Boolean isNba;
                private Boolean isUfc;
                private Boolean isVip;
                private Boolean isZuqiuvip;
                private Boolean skipBeforeAd;

                public Boolean getIsDiamond() {
                    return isDiamond;
                }

                public Boolean getIsNba() {
                    return isNba;
                }

                public Boolean getIsUfc() {
                    return isUfc;
                }

                public Boolean getIsVip() {
                    return isVip;
                }

                public Boolean getIsZuqiuvip() {
                    return isZuqiuvip;
                }

                public Boolean getSkipBeforeAd() {
                    return skipBeforeAd;
                }

                public void setIsDiamond(Boolean isDiamond) {
                    this.isDiamond = isDiamond;
                }

                public void setIsNba(Boolean isNba) {
                    this.isNba = isNba;
                }

                public void setIsUfc(Boolean isUfc) {
                    this.isUfc = isUfc;
                }

                public void setIsVip(Boolean isVip) {
                    this.isVip = isVip;
                }

                public void setIsZuqiuvip(Boolean isZuqiuvip) {
                    this.isZuqiuvip = isZuqiuvip;
                }

                public void setSkipBeforeAd(Boolean skipBeforeAd) {
                    this.skipBeforeAd = skipBeforeAd;
                }
            }
        }

        /**
         * Last of the province_biz record types. Its title, extra and icons strings are stored
         * without trimming or any checks.
         */
        public static class ProvinceBizGuangzhouDTO {

            private String extra;
            private String icons;
            private String title;
            private RightsDTO rights;
            private Boolean containMember;
            private Integer memberGroup;

            public String getExtra() {
                return extra;
            }

            public String getIcons() {
                return icons;
            }

            /**
             * Returns the guangzhou record's title. It is independent of the guangdong title even
             * though the two keys are kept in neighbouring fields.
             */
            public String getTitle() {
                return title;
            }

            public RightsDTO getRights() {
                return rights;
            }

            public Boolean getContainMember() {
                return containMember;
            }

            public Integer getMemberGroup() {
                return memberGroup;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRights(RightsDTO rights) {
                this.rights = rights;
            }

            public void setContainMember(Boolean containMember) {
                this.containMember = containMember;
            }

            public void setMemberGroup(Integer memberGroup) {
                this.memberGroup = memberGroup;
            }

            /**
             * Rights for the guangzhou record; no method copies flags between the three
             * province_biz rights objects.
             */
            public static class RightsDTO {

                private Boolean isDiamond;
                private Boolean isNba;
                private Boolean isUfc;
                private Boolean isVip;
                private Boolean isZuqiuvip;
                private Boolean skipBeforeAd;

                public Boolean getIsDiamond() {
                    return isDiamond;
                }

                public Boolean getIsNba() {
                    return isNba;
                }

                public Boolean getIsUfc() {
                    return isUfc;
                }

                public Boolean getIsVip() {
                    return isVip;
                }

                public Boolean getIsZuqiuvip() {
                    return isZuqiuvip;
                }

                public Boolean getSkipBeforeAd() {
                    return skipBeforeAd;
                }

                public void setIsDiamond(Boolean isDiamond) {
                    this.isDiamond = isDiamond;
                }

                public void setIsNba(Boolean isNba) {
                    this.isNba = isNba;
                }

                public void setIsUfc(Boolean isUfc) {
                    this.isUfc = isUfc;
                }

                public void setIsVip(Boolean isVip) {
                    this.isVip = isVip;
                }

                public void setIsZuqiuvip(Boolean isZuqiuvip) {
                    this.isZuqiuvip = isZuqiuvip;
                }

                public void setSkipBeforeAd(Boolean skipBeforeAd) {
                    this.skipBeforeAd = skipBeforeAd;
                }
            }
        }

        /**
         * Record for the key spelled trail_5g. It is a member record, unrelated to
         * IconsDTO.Trial5gDTO, which holds six icon strings under the key trial_5g.
         */
        public static class Trail5gDTO {

            private String extra;
            private String icons;
            private String title;
            private RightsDTO rights;
            private Boolean containMember;
            private Integer memberGroup;

            public String getExtra() {
                return extra;
            }

            public String getIcons() {
                return icons;
            }

            public String getTitle() {
                return title;
            }

            public RightsDTO getRights() {
                return rights;
            }

            public Boolean getContainMember() {
                return containMember;
            }

            /**
             * Returns the trail_5g record's group number, null if never set; unboxing a null
             * result throws NullPointerException.
             */
            public Integer getMemberGroup() {
                return memberGroup;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRights(RightsDTO rights) {
                this.rights = rights;
            }

            public void setContainMember(Boolean containMember) {
                this.containMember = containMember;
            }

            public void setMemberGroup(Integer memberGroup) {
                this.memberGroup = memberGroup;
            }

            /**
             * Rights for the trail_5g record, separate from the trial record's rights type.
             */
            public static class RightsDTO {

                private Boolean isDiamond;
                private Boolean isNba;
                private Boolean isUfc;
                private Boolean isVip;
                private Boolean isZuqiuvip;
                private Boolean skipBeforeAd;

                public Boolean getIsDiamond() {
                    return isDiamond;
                }

                public Boolean getIsNba() {
                    return isNba;
                }

                public Boolean getIsUfc() {
                    return isUfc;
                }

                public Boolean getIsVip() {
                    return isVip;
                }

                public Boolean getIsZuqiuvip() {
                    return isZuqiuvip;
                }

                public Boolean getSkipBeforeAd() {
                    return skipBeforeAd;
                }

                public void setIsDiamond(Boolean isDiamond) {
                    this.isDiamond = isDiamond;
                }

                public void setIsNba(Boolean isNba) {
                    this.isNba = isNba;
                }

                public void setIsUfc(Boolean isUfc) {
                    this.isUfc = isUfc;
                }

                public void setIsVip(Boolean isVip) {
                    this.isVip = isVip;
                }

                public void setIsZuqiuvip(Boolean isZuqiuvip) {
                    this.isZuqiuvip = isZuqiuvip;
                }

                public void setSkipBeforeAd(Boolean skipBeforeAd) {
                    this.skipBeforeAd = skipBeforeAd;
                }
            }
        }

        /**
         * Record for the trial key, separate from the trail_5g record. Its rights field takes only
         * TrialDTO.RightsDTO.
         */
        public static class TrialDTO {

            private String extra;
            private String icons;
            private String title;
            private RightsDTO rights;
            private Boolean containMember;
            private Integer memberGroup;

            public String getExtra() {
                return extra;
            }

            public String getIcons() {
                return icons;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Returns the trial record's rights object itself. A flag changed through it is
             * visible to every holder of this record.
             */
            public RightsDTO getRights() {
                return rights;
            }

            public Boolean getContainMember() {
                return containMember;
            }

            public Integer getMemberGroup() {
                return memberGroup;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRights(RightsDTO rights) {
                this.rights = rights;
            }

            public void setContainMember(Boolean containMember) {
                this.containMember = containMember;
            }

            public void setMemberGroup(Integer memberGroup) {
                this.memberGroup = memberGroup;
            }

            /**
             * Rights for the trial record. Its flags are stored values only; nothing here relates
             * them to the trial slot of IconsDTO.
             */
            public static class RightsDTO {

                private Boolean isDiamond;
                private Boolean isNba;
                private Boolean isUfc;
                private Boolean isVip;
                private Boolean isZuqiuvip;
                private Boolean skipBeforeAd;

                public Boolean getIsDiamond() {
                    return isDiamond;
                }

                public Boolean getIsNba() {
                    return isNba;
                }

                public Boolean getIsUfc() {
                    return isUfc;
                }

                public Boolean getIsVip() {
                    return isVip;
                }

                public Boolean getIsZuqiuvip() {
                    return isZuqiuvip;
                }

                public Boolean getSkipBeforeAd() {
                    return skipBeforeAd;
                }

                public void setIsDiamond(Boolean isDiamond) {
                    this.isDiamond = isDiamond;
                }

                public void setIsNba(Boolean isNba) {
                    this.isNba = isNba;
                }

                public void setIsUfc(Boolean isUfc) {
                    this.isUfc = isUfc;
                }

                public void setIsVip(Boolean isVip) {
                    this.isVip = isVip;
                }

                public void setIsZuqiuvip(Boolean isZuqiuvip) {
                    this.isZuqiuvip = isZuqiuvip;
                }

                public void setSkipBeforeAd(Boolean skipBeforeAd) {
                    this.skipBeforeAd = skipBeforeAd;
                }
            }
        }

        /**
         * Record for the ufc key. Like every member record it has only a getter and a setter for
         * each of its six fields, so reading never changes state.
         */
        public static class UfcDTO {

            private String extra;
            private String icons;
            private String title;
            private RightsDTO rights;
            private Boolean containMember;
            private Integer memberGroup;

            public String getExtra() {
                return extra;
            }

            public String getIcons() {
                return icons;
            }

            public String getTitle() {
                return title;
            }

            public RightsDTO getRights() {
                return rights;
            }

            /**
             * Reads containMember for the ufc record as stored, null included.
             */
            public Boolean getContainMember() {
                return containMember;
            }

            public Integer getMemberGroup() {
                return memberGroup;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRights(RightsDTO rights) {
                this.rights = rights;
            }

            public void setContainMember(Boolean containMember) {
                this.containMember = containMember;
            }

            public void setMemberGroup(Integer memberGroup) {
                this.memberGroup = memberGroup;
            }

            /**
             * Rights for the ufc record. isUfc here is an ordinary stored flag and does not follow
             * from the slot name.
             */
            public static class RightsDTO {

                private Boolean isDiamond;
                private Boolean isNba;
                private Boolean isUfc;
                private Boolean isVip;
                private Boolean isZuqiuvip;
                private Boolean skipBeforeAd;

                public Boolean getIsDiamond() {
                    return isDiamond;
                }

                public Boolean getIsNba() {
                    return isNba;
                }

                public Boolean getIsUfc() {
                    return isUfc;
                }

                public Boolean getIsVip() {
                    return isVip;
                }

                public Boolean getIsZuqiuvip() {
                    return isZuqiuvip;
                }

                public Boolean getSkipBeforeAd() {
                    return skipBeforeAd;
                }

                public void setIsDiamond(Boolean isDiamond) {
                    this.isDiamond = isDiamond;
                }

                public void setIsNba(Boolean isNba) {
                    this.isNba = isNba;
                }

                public void setIsUfc(Boolean isUfc) {
                    this.isUfc = isUfc;
                }

                public void setIsVip(Boolean isVip) {
                    this.isVip = isVip;
                }

                public void setIsZuqiuvip(Boolean isZuqiuvip) {
                    this.isZuqiuvip = isZuqiuvip;
                }

                public void setSkipBeforeAd(Boolean skipBeforeAd) {
                    this.skipBeforeAd = skipBeforeAd;
                }
            }
        }

        /**
         * Last of the sixteen member record types, for the zuqiuvip key, paired by name with
         * IconsDTO.ZuqiuvipDTO.
         */
        public static class ZuqiuvipDTO {

            private String extra;
            private String icons;
            private String title;
            private RightsDTO rights;
            private Boolean containMember;
            private Integer memberGroup;

            public String getExtra() {
                return extra;
            }

            /**
             * Returns the zuqiuvip record's icons string. It is independent of the six strings in
             * IconsDTO.ZuqiuvipDTO, and nothing here keeps the two in step.
             */
            public String getIcons() {
                return icons;
            }

            public String getTitle() {
                return title;
            }

            public RightsDTO getRights() {
                return rights;
            }

            public Boolean getContainMember() {
                return containMember;
            }

            public Integer getMemberGroup() {
                return memberGroup;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRights(RightsDTO rights) {
                this.rights = rights;
            }

            public void setContainMember(Boolean containMember) {
                this.containMember = containMember;
            }

            public void setMemberGroup(Integer memberGroup) {
                this.memberGroup = memberGroup;
            }

            /**
             * Its isZuqiuvip flag is stored like the others and is not forced to true by the
             * record's slot. A fresh instance returns null from all six getters.
             */
            public static class RightsDTO {

                private Boolean isDiamond;
                private Boolean isNba;
                private Boolean isUfc;
                private Boolean isVip;
                private Boolean isZuqiuvip;
                private Boolean skipBeforeAd;

                public Boolean getIsDiamond() {
                    return isDiamond;
                }

                public Boolean getIsNba() {
                    return isNba;
                }

                public Boolean getIsUfc() {
                    return isUfc;
                }

                public Boolean getIsVip() {
                    return isVip;
                }

                /**
                 * Reads isZuqiuvip of the zuqiuvip rights. A null result means the flag was never
                 * set, which the caller must handle before branching on it.
                 */
                public Boolean getIsZuqiuvip() {
                    return isZuqiuvip;
                }

                public Boolean getSkipBeforeAd() {
                    return skipBeforeAd;
                }

                public void setIsDiamond(Boolean isDiamond) {
                    this.isDiamond = isDiamond;
                }

                public void setIsNba(Boolean isNba) {
                    this.isNba = isNba;
                }

                public void setIsUfc(Boolean isUfc) {
                    this.isUfc = isUfc;
                }

                public void setIsVip(Boolean isVip) {
                    this.isVip = isVip;
                }

                public void setIsZuqiuvip(Boolean isZuqiuvip) {
                    this.isZuqiuvip = isZuqiuvip;
                }

                /**
                 * Last setter of the model. It writes one flag of this zuqiuvip rights record and
                 * touches nothing else; as everywhere here, null is accepted and stored.
                 */
                public void setSkipBeforeAd(Boolean skipBeforeAd) {
                    this.skipBeforeAd = skipBeforeAd;
                }
            }
        }
    }
}
