/*
 * Holds the names of preference keys and wraps each in static get and set methods that go to the
 * shared key-value store returned by App.getPrefs(). Keys fall into groups: unprefixed ones for
 * privacy and notification switches and the profile location, "Dt" for date filters, "St" for
 * search filters, "Dshbrd" for dashboard filters, and "Detail" for profile details. Boolean reads
 * pass false as the default, so an unset switch reads as off, while string reads go through
 * getValue. Currentdate and isAutoUpdate_Location live only in static fields, never in the store.
 * The key fields are mutable, and a few String setters reassign them, which moves where the
 * matching boolean accessors read and write.
 */
package com.norroto;

import com.norroto.boopsappss.App;

import java.util.Date;

/**
 * All members are static and there is no instance state; each accessor calls App.getPrefs() anew
 * rather than caching the store.
 */
public class PrivacyPreferance {
    /**
     * Kept only in this static field, not in the store, so it is null until setCurrentdate is
     * called and PrivacyPreferanceClear leaves it as it is.
     */
    public static Date Currentdate;
    /**
     * Each key field holds the exact string used as the store key. A value saved under one string
     * is found only by that same string, so editing a key string here leaves earlier values
     * unreachable through these accessors. The fields are public and not final, so any code can
     * replace them.
     */
    public static String ProfileLikes ="profilelikes";
    public static String Messages ="messges";
    public static String Matches ="matches";
    public static String DateRequest ="daterequest";
    public static String Badges ="badges";
    public static String DshbrdLocation ="dshbrdlocation";
    public static String Available_For_Dates ="availablefordates";
    /**
     * This Distance is a boolean switch, while DtDistance, StDistance and DshbrdDistance further
     * down hold strings under their own keys.
     */
    public static String Distance ="distance";
    public static String Online_Status ="onlinestatus";
    /**
     * The unprefixed age bounds are written from ints and read back as strings, while the St, Dt
     * and Dshbrd bounds are strings in both directions.
     */
    public static String AgeRange_min ="agerangemin";
    public static String AgeRange_max ="agerangemax";
    public static String GenderMale ="gendermale";
    public static String GenderFemale ="genderfemale";
    public static String Badges_ive_Earned ="Badgesiveearned";
    /**
     * The four location-scope switches are separate boolean keys, and nothing here keeps them
     * exclusive, so several can be true at once.
     */
    public static String LocEverywhere ="loceverywhere";
    public static String LocMyContinent ="locmycontinent";
    public static String LocMyCountry ="locmycoutry";
    public static String LocMycity ="locmycity";
    public static String Location ="location";
    public static String StAgeRange_min ="searchagerangemin";
    public static String StAgeRange_max ="searchagerangemax";
    /**
     * Date age bounds form one of four independent min/max pairs, alongside the unprefixed, search
     * and dashboard pairs.
     */
    public static String DtAgeRange_min ="dateagerangemin";
    public static String DtAgeRange_max ="dateagerangemax";

    /**
     * Location and gender privacy are stored as free strings, not booleans, and nothing here
     * checks which values are allowed.
     */
    public static String LocationPrivacy ="locationPrivacy";
    public static String GenderPrivacy ="GenderPrivacy";
    public static String DtLocation ="dtlocation";

    /**
     * The search orientation key strings carry no search prefix, unlike the date ("date...") and
     * dashboard ("Dshbrd...") sets. All three sets still differ, so each filter keeps its own six
     * switches.
     */
    public static String StStraigntmen ="straightmen";
    public static String StStraigntwomen ="straightwomen";
    public static String StGayMen ="gaymen";
    public static String StGayWomen ="gaywomen";
    public static String StBisexualmen ="bisexualmen";
    public static String StBisexualwomen ="bisexualwomen";



    public static String DshbrdAgeRange_min ="dshbrdagerangemin";
    public static String DshbrdAgeRange_max ="dshbrdagerangemax";

    public static String DtStraigntmen ="datestraightmen";
    public static String DtStraigntwomen ="datestraightwomen";
    public static String DtGayMen ="dategaymen";
    public static String DtGayWomen ="dategaywomen";
    public static String DtBisexualmen ="datebisexualmen";

     /**
      * Profile details are stored as strings under keys equal to their field names, each with a
      * plain getter and setter further down.
      */
     public static String DetailRelationship="DetailRelationship";
     public static String DetailIntention="DetailIntention";
     public static String DetailOrientation="DetailOrientation";
     public static String DetailGender="DetailGender";
     public static String DetailHeight="DetailHeight";
     public static String DetailEthnicity="DetailEthnicity";
     public static String DetailHairColor="DetailHairColor";
     public static String DetailEyeColor="DetailEyeColor";
     public static String DetailBodyType="DetailBodyType";
     public static String DetailOccupation="DetailOccupation";
     public static String DetailIncome="DetailIncome";
     public static String DetailChildren="DetailChildren";
     public static String DetailReligion="DetailReligion";
     public static String DetailSmoke="DetailSmoke";
     public static String DetailDrinks="DetailDrinks";
     public static String DetailDrugs="DetailDrugs";

    /**
     * The stored key is "About_me", not the field name, so anything reading the store directly
     * must use that string.
     */
    public static String AbouMe="About_me";
    /**
     * Four coordinate pairs are kept apart: this profile pair and separate dashboard, date and
     * search pairs. All are strings, so a coordinate keeps the exact text the caller passed, e.g.
     * "52.37" stays "52.37".
     */
    public static String latitude="latitude";
    public static String longitude="longitude";

    public static String dashboard_latitude="dashboard_latitude";
    public static String dashboard_longitude="dashboard_longitude";

    public static String date_latitude="date_latitude";
    public static String date_longitude="date_longitude";

    public static String search_latitude="search_latitude";
    public static String search_longitude="search_longitude";


    public static String StLocation ="stlocation";

    public static String DtHeight_min ="dateheightmin";
    public static String DtHeight_max ="dateheightmax";

   public static String DtBisexualwomen ="datebisexualwomen";

     public static String DtDistance ="DtDistance";
     public static String DshbrdHeight_min ="dshbrdheightmin";
     public static String DshbrdHeight_max ="dshbrdheightmax";
     public static String DshbrdStraigntmen ="Dshbrdstraightmen";
     public static String DshbrdStraigntwomen ="Dshbrdstraightwomen";
     public static String DshbrdGayMen ="Dshbrdgaymen";
     public static String DshbrdGayWomen ="Dshbrdgaywomen";
     public static String DshbrdBisexualmen ="Dshbrdbisexualmen";
     public static String DshbrdBisexualwomen ="Dshbrdbisexualwomen";
    public static String StDistance ="StDistance";
    public static String DshbrdDistance ="DshbrdDistance";


    /**
     * Held in memory only: it starts false each time the class loads, and neither the store nor
     * PrivacyPreferanceClear touches it.
     */
    public static boolean isAutoUpdate_Location=false;



    /**
     * Clears the store that every accessor here reads. Currentdate, isAutoUpdate_Location and the
     * key-name fields are plain static fields, so they keep their values, including any key name
     * replaced by a String setter.
     */
    public static void PrivacyPreferanceClear(){
        App.getPrefs().clear();
    }

    /**
     * Reads under whatever string dashboard_latitude holds at call time; the value comes back as
     * the stored text with no parsing.
     */
    public static String getDashboard_latitude() {
        return App.getPrefs().getValue(dashboard_latitude);
    }

    /**
     * The parameter shares the field's name, so the key has to be qualified with
     * PrivacyPreferance. Without the qualifier, the coordinate itself would be used as the key.
     */
    public static void setDashboard_latitude(String dashboard_latitude) {
        App.getPrefs().setString(PrivacyPreferance.dashboard_latitude, dashboard_latitude);
    }

    public static String getDashboard_longitude() {
        return App.getPrefs().getValue(dashboard_longitude);
    }

    public static void setDashboard_longitude(String dashboard_longitude) {
        App.getPrefs().setString(PrivacyPreferance.dashboard_longitude, dashboard_longitude);
    }

    public static String getDate_latitude() {
        return App.getPrefs().getValue(date_latitude);
    }

    public static void setDate_latitude(String date_latitude) {
        App.getPrefs().setString(PrivacyPreferance.date_latitude, date_latitude);
    }

    public static String getDate_longitude() {
        return App.getPrefs().getValue(date_longitude);
    }

    public static void setDate_longitude(String date_longitude) {
        App.getPrefs().setString(PrivacyPreferance.date_longitude, date_longitude);
    }

    public static String getSearch_latitude() {
        return App.getPrefs().getValue(search_latitude);
    }

    public static void setSearch_latitude(String search_latitude) {
        App.getPrefs().setString(PrivacyPreferance.search_latitude, search_latitude);
    }

    public static String getSearch_longitude() {
        return App.getPrefs().getValue(search_longitude);
    }

    public static void setSearch_longitude(String search_longitude) {
        App.getPrefs().setString(PrivacyPreferance.search_longitude, search_longitude);
    }

    public static Date getCurrentdate() {
        return Currentdate;
    }

    /**
     * Stores the reference as given, so later changes to that Date object show through
     * getCurrentdate.
     */
    public static void setCurrentdate(Date currentdate) {
        Currentdate = currentdate;
    }

    /**
     * Returns the raw stored string. No default is supplied here, so what an unset key yields
     * depends on getValue.
     */
    public static String getGenderPrivacy() {
        return  App.getPrefs().getValue(GenderPrivacy);
    }

    public static void setGenderPrivacy(String genderPrivacy) {
        App.getPrefs().setString(GenderPrivacy, genderPrivacy);
    }

    public static String getLocationPrivacy() {
        return  App.getPrefs().getValue(LocationPrivacy);
    }

    public static void setLocationPrivacy(String locationPrivacy) {
        App.getPrefs().setString(LocationPrivacy, locationPrivacy);
    }









    /**
     * Height bounds are kept as strings with no parsing or ordering check, so comparing a min with
     * a max, e.g. "170" against "185", is up to the caller.
     */
    public static  String getDtHeight_min() {
        return App.getPrefs().getValue(DtHeight_min);
    }

    public static void setDtHeight_min(String dtHeight_min) {
        App.getPrefs().setString(DtHeight_min, dtHeight_min);
    }

    public static  String getDtHeight_max() {
        return App.getPrefs().getValue(DtHeight_max);
    }

    public static void setDtHeight_max(String dtHeight_max) {
        App.getPrefs().setString(DtHeight_max, dtHeight_max);
    }






    public static String getDtAgeRange_max() {
        return App.getPrefs().getValue(DtAgeRange_max);
    }

    public static void setDtAgeRange_max(String dtAgeRange_max) {
        App.getPrefs().setString(DtAgeRange_max, dtAgeRange_max);
    }

    public static String getDtAgeRange_min() {
        return App.getPrefs().getValue(DtAgeRange_min);
    }

    public static void setDtAgeRange_min(String dtAgeRange_min) {
        App.getPrefs().setString(DtAgeRange_min, dtAgeRange_min);
    }
      /**
       * The parameter hides the field DtDistance, so the qualified name selects the key. The
       * getter below takes no parameter and reads the field directly.
       */
      public static void setDtDistance(String DtDistance) {
          App.getPrefs().setString(PrivacyPreferance.DtDistance, DtDistance);
    }
    public static String getDtDistance() {
        return App.getPrefs().getValue(DtDistance);
    }

    /**
     * All six date orientation flags read with a false default, so flags never set count as off.
     */
    public static boolean isDtStraigntmen() {
        return App.getPrefs().getBoolean(DtStraigntmen,false);
    }

    public static void setDtStraigntmen(boolean straightmen) {
        App.getPrefs().setBoolean(DtStraigntmen, straightmen);
    }

    public static boolean isDtStraigntwomen() {
        return App.getPrefs().getBoolean(DtStraigntwomen,false);
    }

    public static void setDtStraigntwomen(boolean straightwomen) {
        App.getPrefs().setBoolean(DtStraigntwomen, straightwomen);
    }

    public static boolean isDtGayMen() {
        return App.getPrefs().getBoolean(DtGayMen, false);
    }

    public static void setDtGayMen(boolean gayMen) {
        App.getPrefs().setBoolean(DtGayMen, gayMen);
    }




    /**
     * Dashboard location has its own string key, separate from Location, DtLocation and
     * StLocation.
     */
    public static String getDshbrdLocation() {
        return App.getPrefs().getValue(DshbrdLocation);
    }

    public static void setDshbrdLocation(String Dshbrdlocation) {
        App.getPrefs().setString(DshbrdLocation, Dshbrdlocation);
    }

    public static boolean isDtGayWomen() {
        return App.getPrefs().getBoolean(DtGayWomen,false);
    }

    public static void setDtGayWomen(boolean gayWomen) {
        App.getPrefs().setBoolean(DtGayWomen, gayWomen);
    }

    public static boolean isDtBisexualmen() {
        return App.getPrefs().getBoolean(DtBisexualmen,false);
    }

    public static void setDtBisexualmen(boolean bisexualmen) {
        App.getPrefs().setBoolean(DtBisexualmen, bisexualmen);
    }


    public static boolean isDtBisexualwomen() {
        return App.getPrefs().getBoolean(DtBisexualwomen,false);
    }

    public static void setDtBisexualwomen(boolean bisexualwomen) {
        App.getPrefs().setBoolean(DtBisexualwomen, bisexualwomen);
    }



    /**
     * Search age bounds use their own keys, "searchagerangemin" and "searchagerangemax".
     */
    public static String getStAgeRange_min() {
        return App.getPrefs().getValue(StAgeRange_min);
    }

    public static void setStAgeRange_min(String searchAgeRange_min) {
        App.getPrefs().setString(StAgeRange_min, searchAgeRange_min);
    }

    public static String getStAgeRange_max() {
        return App.getPrefs().getValue(StAgeRange_max);
    }

    public static void setStAgeRange_max(String searchAgeRange_max) {
        App.getPrefs().setString(StAgeRange_max, searchAgeRange_max);
    }

    /**
     * Same pattern as the date flags but under the unprefixed keys such as "straightmen"; each of
     * the six reads false when unset.
     */
    public static boolean isStStraigntmen() {
        return App.getPrefs().getBoolean(StStraigntmen,false);
    }

    public static void setStStraigntmen(boolean straightmen) {
        App.getPrefs().setBoolean(StStraigntmen, straightmen);
    }

    public static boolean isStStraigntwomen() {
        return App.getPrefs().getBoolean(StStraigntwomen,false);
    }

    public static void setStStraigntwomen(boolean straightwomen) {
        App.getPrefs().setBoolean(StStraigntwomen, straightwomen);
    }

    public static boolean isStGayMen() {
        return App.getPrefs().getBoolean(StGayMen, false);
    }

    public static void setStGayMen(boolean gayMen) {
        App.getPrefs().setBoolean(StGayMen, gayMen);
    }

    public static boolean isStGayWomen() {
        return App.getPrefs().getBoolean(StGayWomen, false);
    }

    public static void setStGayWomen(boolean gayWomen) {
        App.getPrefs().setBoolean(StGayWomen, gayWomen);
    }

    public static boolean isStBisexualmen() {
        return App.getPrefs().getBoolean(StBisexualmen, false);
    }

    public static void setStBisexualmen(boolean bisexualmen) {
        App.getPrefs().setBoolean(StBisexualmen, bisexualmen);
    }

    public static boolean isStBisexualwomen() {
        return App.getPrefs().getBoolean(StBisexualwomen, false);
    }

    public static void setStBisexualwomen(boolean bisexualwomen) {
        App.getPrefs().setBoolean(StBisexualwomen, bisexualwomen);
    }



    /**
     * As with setDtDistance, the parameter hides the field, so the key must be qualified.
     */
    public static void setStDistance(String StDistance) {
        App.getPrefs().setString(PrivacyPreferance.StDistance, StDistance);
    }
    public static String getStDistance() {
        return  App.getPrefs().getValue(StDistance);
    }



    public static String getLocation() {
        return  App.getPrefs().getValue(Location);
    }

    public static void setLocation(String location) {
        App.getPrefs().setString(Location, location);
    }




    /**
     * Returns a boxed Boolean, while getGenderFemale returns a primitive. Both read with a false
     * default, so an unset store reports neither gender.
     */
    public static Boolean getGenderMale() {
        return App.getPrefs().getBoolean(GenderMale, false);
    }

    public static void setGenderMale(Boolean genderMale) {
        App.getPrefs().setBoolean(GenderMale, genderMale);
    }

    public static boolean getGenderFemale() {
        return App.getPrefs().getBoolean(GenderFemale, false);
    }

    public static void setGenderFemale(Boolean genderFemale) {
        App.getPrefs().setBoolean(GenderFemale, genderFemale);
    }

    /**
     * The boolean switches from here through setProfileLikes(boolean) look up their key through
     * the field's current value. If setBadges(String) or a sibling String setter has replaced that
     * field, these methods use the new key.
     */
    public static boolean isBadges() {
        return  App.getPrefs().getBoolean(Badges, false);
    }

    public static void setBadges(boolean badges) {
        App.getPrefs().setBoolean(Badges, badges);
    }

    public static boolean isDateRequest() {
        return App.getPrefs().getBoolean(DateRequest, false);
    }

    public static void setDateRequest(boolean dateRequest) {
        App.getPrefs().setBoolean(DateRequest, dateRequest);
    }

    public static boolean isMatches() {
        return App.getPrefs().getBoolean(Matches, false);
    }

    public static void setMatches(boolean matches) {
        App.getPrefs().setBoolean(Matches, matches);
    }

    public static boolean isMessages() {
        return App.getPrefs().getBoolean(Messages, false);
    }

    public static void setMessages(boolean messages) {
        App.getPrefs().setBoolean(Messages, messages);
    }

    public static boolean isProfileLikes() {
        return  App.getPrefs().getBoolean(ProfileLikes,false);
    }

    public static void setProfileLikes(boolean profileLikes) {
        App.getPrefs().setBoolean(ProfileLikes, profileLikes);
    }

    /**
     * These String overloads never touch the store; they return or replace the key name itself.
     * For example, after setMessages("inbox"), isMessages reads the key "inbox" instead of
     * "messges", and a flag saved earlier under the old key is no longer seen.
     */
    public static String getProfileLikes() {
        return ProfileLikes;
    }

    /**
     * Java picks the overload from the argument's static type: setProfileLikes(true) writes the
     * stored flag, while setProfileLikes("x") renames the key.
     */
    public static void setProfileLikes(String profileLikes) {
        ProfileLikes = profileLikes;
    }

    public static String getMessages() {
        return Messages;
    }

    public static void setMessages(String messages) {
        Messages = messages;
    }

    public static String getMatches() {
        return Matches;
    }

    public static void setMatches(String matches) {
        Matches = matches;
    }

    public static String getDateRequest() {
        return DateRequest;
    }

    public static void setDateRequest(String dateRequest) {
        DateRequest = dateRequest;
    }

    public static String getBadges() {
        return Badges;
    }

    public static void setBadges(String badges) {
        Badges = badges;
    }

    public static boolean getAvailable_For_Dates() {
        return App.getPrefs().getBoolean(Available_For_Dates, false) ;
    }

    public static void setAvailable_For_Dates(boolean available_For_Dates) {
        App.getPrefs().setBoolean(Available_For_Dates,available_For_Dates) ;
    }

    public static Boolean getDistance() {
        return App.getPrefs().getBoolean(Distance,false) ;
    }

    public static void setDistance(boolean distance) {
        App.getPrefs().setBoolean(Distance, distance) ;
    }

    public static boolean getOnline_Status() {
        return App.getPrefs().getBoolean(Online_Status, false) ;
    }

    public static void setOnline_Status(Boolean online_Status) {
        App.getPrefs().setBoolean(Online_Status,online_Status) ;
    }

    /**
     * The value is read back as text: after setAgeRange_min(18) the stored string is "18", and
     * callers parse it themselves.
     */
    public static String getAgeRange_min() {
        return App.getPrefs().getValue(AgeRange_min) ;
    }

    /**
     * String.valueOf writes the int as decimal text, e.g. -1 becomes "-1". No range check is made,
     * so negative or reversed bounds are stored as given.
     */
    public static void setAgeRange_min(int ageRange_min) {
        App.getPrefs().setString(AgeRange_min,String.valueOf(ageRange_min));
    }

    public static String getAgeRange_max() {
        return App.getPrefs().getValue(AgeRange_max) ;
    }

    public static void setAgeRange_max(int ageRange_max) {
        App.getPrefs().setString(AgeRange_max,String.valueOf(ageRange_max)) ;
    }

    public static Boolean getLocEverywhere() {
        return App.getPrefs().getBoolean(LocEverywhere, false) ;
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case. "TRUE" stores true,
     * while "yes", "1" or null all store false.
     */
    public static void setLocEverywhere(String locEverywhere) {
        App.getPrefs().setBoolean(LocEverywhere,Boolean.parseBoolean(locEverywhere)) ;
    }

    public static Boolean getLocMyContinent() {
        return App.getPrefs().getBoolean(LocMyContinent,false) ;
    }

    /**
     * Uses the same parsing as setLocEverywhere, so only a case-insensitive "true" turns this
     * scope on.
     */
    public static void setLocMyContinent(String locMyContinent) {
        App.getPrefs().setBoolean(LocMyContinent,Boolean.parseBoolean(locMyContinent)) ;
    }

    public static Boolean getLocMyCountry() {
        return App.getPrefs().getBoolean(LocMyCountry,false) ;
    }

    /**
     * Unlike the two scopes above, the country and city setters take a flag directly rather than
     * text to parse.
     */
    public static void setLocMyCountry(Boolean locMyCountry) {
        App.getPrefs().setBoolean(LocMyCountry,locMyCountry) ;
    }

    public static Boolean getLocMycity() {
        return App.getPrefs().getBoolean(LocMycity, false);
    }

    public static void setLocMycity(boolean locMycity) {
        App.getPrefs().setBoolean(LocMycity,locMycity) ;
    }

    public static Boolean getBadges_ive_Earned() {
        return App.getPrefs().getBoolean(Badges_ive_Earned, false) ;
    }

    public static void setBadges_ive_Earned(Boolean badges_ive_Earned) {
        App.getPrefs().setBoolean(Badges_ive_Earned, badges_ive_Earned) ;
    }





    /**
     * Dashboard height and age bounds are strings under their own keys, independent of the date
     * and search bounds.
     */
    public static  String getDshbrdHeight_min() {
        return App.getPrefs().getValue(DshbrdHeight_min);
    }

    /**
     * The parameter hides the field, so the key is qualified; the same holds for the three setters
     * below and setDshbrdDistance.
     */
    public static void setDshbrdHeight_min(String DshbrdHeight_min) {
        App.getPrefs().setString(PrivacyPreferance.DshbrdHeight_min, DshbrdHeight_min);
    }


    public static  String getDshbrdHeight_max() {
        return App.getPrefs().getValue(DshbrdHeight_max);
    }

    public static void setDshbrdHeight_max(String DshbrdHeight_max) {
        App.getPrefs().setString(PrivacyPreferance.DshbrdHeight_max, DshbrdHeight_max);
    }

    public static String getDshbrdAgeRange_max() {
        return App.getPrefs().getValue(DshbrdAgeRange_max);
    }

    public static void setDshbrdAgeRange_max(String DshbrdAgeRange_max) {
        App.getPrefs().setString(PrivacyPreferance.DshbrdAgeRange_max, DshbrdAgeRange_max);
    }

    public static String getDshbrdAgeRange_min() {
        return App.getPrefs().getValue(DshbrdAgeRange_min);
    }

    public static void setDshbrdAgeRange_min(String DshbrdAgeRange_min) {
        App.getPrefs().setString(PrivacyPreferance.DshbrdAgeRange_min, DshbrdAgeRange_min);
    }
    public static void setDshbrdDistance(String DshbrdDistance) {
        App.getPrefs().setString(PrivacyPreferance.DshbrdDistance, DshbrdDistance);
    }
    public static String getDshbrdDistance() {
        return App.getPrefs().getValue(DshbrdDistance);
    }

    /**
     * These keys carry a "Dshbrd" prefix, so the dashboard orientation flags are stored apart
     * from the date and search ones.
     */
    public static boolean isDshbrdStraigntmen() {
        return App.getPrefs().getBoolean(DshbrdStraigntmen,false);
    }

    public static void setDshbrdStraigntmen(boolean straightmen) {
        App.getPrefs().setBoolean(DshbrdStraigntmen, straightmen);
    }

    public static boolean isDshbrdStraigntwomen() {
        return App.getPrefs().getBoolean(DshbrdStraigntwomen,false);
    }

    public static void setDshbrdStraigntwomen(boolean straightwomen) {
        App.getPrefs().setBoolean(DshbrdStraigntwomen, straightwomen);
    }

    public static boolean isDshbrdGayMen() {
        return App.getPrefs().getBoolean(DshbrdGayMen,false);
    }

    public static void setDshbrdGayMen(boolean gayMen) {
        App.getPrefs().setBoolean(DshbrdGayMen, gayMen);
    }

    public static boolean isDshbrdGayWomen() {
        return App.getPrefs().getBoolean(DshbrdGayWomen,false);
    }

    public static void setDshbrdGayWomen(boolean gayWomen) {
        App.getPrefs().setBoolean(DshbrdGayWomen, gayWomen);
    }

    public static boolean isDshbrdBisexualmen() {
        return App.getPrefs().getBoolean(DshbrdBisexualmen,false);
    }

    public static void setDshbrdBisexualmen(boolean bisexualmen) {
        App.getPrefs().setBoolean(DshbrdBisexualmen, bisexualmen);
    }


    public static boolean isDshbrdBisexualwomen() {
        return App.getPrefs().getBoolean(DshbrdBisexualwomen,false);
    }

    public static void setDshbrdBisexualwomen(boolean bisexualwomen) {
        App.getPrefs().setBoolean(DshbrdBisexualwomen, bisexualwomen);
    }




    /**
     * The profile coordinate pair is separate from the dashboard, date and search pairs, so
     * updating one pair leaves the others unchanged.
     */
    public static String getLatitude() {
        return App.getPrefs().getValue(latitude);
    }

    /**
     * The parameter hides the field, so PrivacyPreferance.latitude is needed to pick the key
     * rather than the coordinate text.
     */
    public static void setLatitude(String latitude) {
        App.getPrefs().setString(PrivacyPreferance.latitude, latitude);
    }

    public static String getLongitude() {
        return App.getPrefs().getValue(longitude);
    }

    public static void setLongitude(String longitude) {
        App.getPrefs().setString(PrivacyPreferance.longitude, longitude);
    }




    /**
     * The text is stored exactly as given, with no length or content checks here.
     */
    public static String getAbouMe() {
        return App.getPrefs().getValue(AbouMe);
    }

    public static void setAbouMe(String Aboutme) {
        App.getPrefs().setString(AbouMe, Aboutme);
    }




    /**
     * Each Detail accessor from here down is a direct string read or write with no default or
     * validation. An unset detail returns whatever getValue gives for a missing key.
     */
    public static String getDetailRelationship() {
        return App.getPrefs().getValue(DetailRelationship);
    }

    public static void setDetailRelationship(String detailRelationship) {
        App.getPrefs().setString(DetailRelationship, detailRelationship);

    }    public static String getDetailIntention() {
        return App.getPrefs().getValue(DetailIntention);
    }

    public static void setDetailIntention(String detailIntention) {
        App.getPrefs().setString(DetailIntention, detailIntention);

    }    public static String getDetailOrientation() {
        return App.getPrefs().getValue(DetailOrientation);
    }

    public static void setDetailOrientation(String detailOrientation) {
        App.getPrefs().setString(DetailOrientation, detailOrientation);

    }     public static String getDetailGender() {
        return App.getPrefs().getValue(DetailGender);
    }

    public static void setDetailGender(String detailGender) {
        App.getPrefs().setString(DetailGender, detailGender);

    }     public static String getDetailHeight() {
        return App.getPrefs().getValue(DetailHeight);
    }

    public static void setDetailHeight(String detailHeight) {
        App.getPrefs().setString(DetailHeight, detailHeight);

    }     public static String getDetailEthnicity() {
        return App.getPrefs().getValue(DetailEthnicity);
    }

    public static void setDetailEthnicity(String detailEthnicity) {
        App.getPrefs().setString(DetailEthnicity, detailEthnicity);

    }    public static String getDetailHairColor() {
        return App.getPrefs().getValue(DetailHairColor);
    }

    public static void setDetailHairColor(String detailHairColor) {
        App.getPrefs().setString(DetailHairColor, detailHairColor);

    }


    /**
     * Eye colour, like the other details, is free text, so the set of accepted values depends on
     * the callers.
     */
    public static String getDetailEyeColor() {
        return App.getPrefs().getValue(DetailEyeColor);
    }

    public static void setDetailEyeColor(String detailEyeColor) {
        App.getPrefs().setString(DetailEyeColor, detailEyeColor);

    }


    public static String getDetailBodyType() {
        return App.getPrefs().getValue(DetailBodyType);
    }

    public static void setDetailBodyType(String detailBodyType) {
        App.getPrefs().setString(DetailBodyType, detailBodyType);

    }

    public static String getDetailOccupation() {
        return App.getPrefs().getValue(DetailOccupation);
    }

    public static void setDetailOccupation(String detailOccupation) {
        App.getPrefs().setString(DetailOccupation, detailOccupation);

    }

    public static String getDetailIncome() {
        return App.getPrefs().getValue(DetailIncome);
    }

    public static void setDetailIncome(String detailIncome) {
        App.getPrefs().setString(DetailIncome, detailIncome);

    }

    /**
     * Children is stored as a string, not a number, so callers must convert it themselves if they
     * need counts.
     */
    public static String getDetailChildren() {
        return App.getPrefs().getValue(DetailChildren);
    }

    public static void setDetailChildren(String detailChildren) {
        App.getPrefs().setString(DetailChildren, detailChildren);

    }

    public static String getDetailReligion() {
        return App.getPrefs().getValue(DetailReligion);
    }

    public static void setDetailReligion(String detailReligion) {
        App.getPrefs().setString(DetailReligion, detailReligion);

    }

    public static String getDetailSmoke() {
        return App.getPrefs().getValue(DetailSmoke);
    }

    public static void setDetailSmoke(String detailSmoke) {
        App.getPrefs().setString(DetailSmoke, detailSmoke);

    }

    public static String getDetailDrinks() {
        return App.getPrefs().getValue(DetailDrinks);
    }

    public static void setDetailDrinks(String detailDrinks) {
        App.getPrefs().setString(DetailDrinks, detailDrinks);

    }

    public static String getDetailDrugs() {
        return App.getPrefs().getValue(DetailDrugs);
    }

    public static void setDetailDrugs(String detailDrugs) {
        App.getPrefs().setString(DetailDrugs, detailDrugs);

    }

    /**
     * Date and search locations each have their own string key, so setting one leaves Location and
     * DshbrdLocation unchanged.
     */
    public static String getDtLocation() {
        return  App.getPrefs().getValue(DtLocation);
    }

    public static void setDtLocation(String Dtlocation) {
        App.getPrefs().setString(DtLocation, Dtlocation);
    }

       public static String getStLocation() {
        return  App.getPrefs().getValue(StLocation);
    }

    /**
     * No value is checked here, so writing null or any text is passed straight to setString.
     */
    public static void setStLocation(String Stlocation) {
        App.getPrefs().setString(StLocation, Stlocation);
    }

}
