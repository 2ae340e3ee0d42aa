/*
 * Holds one count per gift kind, stored as int but read and written as decimal text. Each setter
 * parses its string with Integer.parseInt and each getter turns the int back into text with
 * String.valueOf, so a value set as "007" comes back as "7". The heart member is the one
 * exception: it stays a raw String and passes through unchanged. Counts that were never set read
 * as "0", the int default, rather than null.
 */
package com.norroto.boopsappss.fragment_dashboard.model_dashboard;

import java.io.Serializable;

/**
 * Default Java serialization stores the int fields themselves, not their text form; with no
 * serialVersionUID declared, adding, removing or retyping a field changes the derived id and stops
 * older serialized copies from loading.
 */
public class Gifts implements Serializable {
    /**
     * Starts at 0, so getBanana returns "0" before any set; the same holds for every int count
     * below.
     */
    private int banana;

    private int bellies;

    private int cake;

    private int cherry;

    private int chocolate;

    private int cock;

    private int cold_drink;

    private int cone;

    private int crown;

    private int cup;

    private int dog;

    private int drink;

    /**
     * The field name starts with a capital, unlike most; getDrum and setDrum still map to it, and
     * renaming the field alone does not change the accessors.
     */
    private int Drum;

    private int easter;

    private int flower;

    private int food;

    private int football;

    private int french_fries;

    /**
     * gift_1 is a numbered name among descriptive ones; it follows the same int, parse-on-set,
     * text-on-get pattern as its neighbours.
     */
    private int gift_1;

    private int glasses;

    /**
     * Field and accessors keep this spelling, getGuiter and setGuiter, so callers must use it as
     * written.
     */
    private int guiter;

    private int hat;

    /**
     * Unlike the counts around it, this is a String: it is never parsed, so it may hold null or
     * non-numeric text and getHeart returns exactly what was set.
     */
    private String heart;

    private int ice_cream;

    private int ice_cream_cake;

    private int ice_cream_cone;

    private int innerwear;

    private int lady_dress;

    private int lady_shoe;

    private int ladybug;

    private int lips;

    private int Lollipop;

    private int love;

    private int mirch;

    private int penguin;

    private int pizza;

    private int purse;

    private int ring;

    private int rose;

    private int shoes;

    private int sport;

    private int strawberry;

    private int teddy;

    private int teddy_bear;

    private int tshirt;

    /**
     * apple and candy follow the alphabetic run of fields; their accessors sit between
     * getStrawberry and setStrawberry near the end of the class.
     */
    private int apple;
    private int candy;

    /**
     * String.valueOf gives the plain decimal form, e.g. 12 becomes "12" and -3 becomes "-3", never
     * null.
     */
    public String getBanana ()
    {
        return String.valueOf(banana) ;
    }

    /**
     * Integer.parseInt accepts an optional sign and decimal digits only: "12" stores 12, "+5"
     * stores 5, while null, "", " 4", "1.5" or "2147483648" throw NumberFormatException and leave
     * the old count in place. Every other parsing setter here behaves the same way.
     */
    public void setBanana (String banana)
    {
        this.banana = Integer.parseInt(banana);
    }

    public String getBellies ()
    {
        return String.valueOf(bellies) ;
    }

    public void setBellies (String bellies)
    {
        this.bellies = Integer.parseInt(bellies);
    }

    public String getCake ()
    {
        return String.valueOf(cake) ;
    }

    public void setCake (String cake)
    {
        this.cake = Integer.parseInt(cake);
    }

    public String getCherry ()
    {
        return String.valueOf(cherry) ;
    }

    public void setCherry (String cherry)
    {
        this.cherry = Integer.parseInt(cherry);
    }

    public String getChocolate ()
    {
        return String.valueOf(chocolate) ;
    }

    public void setChocolate (String chocolate)
    {
        this.chocolate = Integer.parseInt(chocolate);
    }

    public String getCock ()
    {
        return String.valueOf(cock) ;
    }

    public void setCock (String cock)
    {
        this.cock = Integer.parseInt(cock);
    }

    public String getCold_drink ()
    {
        return String.valueOf(cold_drink) ;
    }

    public void setCold_drink (String cold_drink)
    {
        this.cold_drink = Integer.parseInt(cold_drink);
    }

    public String getCone ()
    {
        return String.valueOf(cone) ;
    }

    public void setCone (String cone)
    {
        this.cone = Integer.parseInt(cone);
    }

    public String getCrown ()
    {
        return String.valueOf(crown) ;
    }

    public void setCrown (String crown)
    {
        this.crown = Integer.parseInt(crown);
    }

    public String getCup ()
    {
        return String.valueOf(cup) ;
    }

    public void setCup (String cup)
    {
        this.cup = Integer.parseInt(cup);
    }

    public String getDog ()
    {
        return String.valueOf(dog) ;
    }

    public void setDog (String dog)
    {
        this.dog = Integer.parseInt(dog);
    }

    public String getDrink ()
    {
        return String.valueOf(drink) ;
    }

    public void setDrink (String drink)
    {
        this.drink = Integer.parseInt(drink);
    }

    public String getDrum ()
    {
        return String.valueOf(Drum) ;
    }

    public void setDrum (String Drum)
    {
        this.Drum = Integer.parseInt(Drum);
    }

    public String getEaster ()
    {
        return String.valueOf(easter) ;
    }

    public void setEaster (String easter)
    {
        this.easter = Integer.parseInt(easter);
    }

    public String getFlower ()
    {
        return String.valueOf(flower) ;
    }

    public void setFlower (String flower)
    {
        this.flower = Integer.parseInt(flower);
    }

    public String getFood ()
    {
        return String.valueOf(food) ;
    }

    public void setFood (String food)
    {
        this.food = Integer.parseInt(food);
    }

    public String getFootball ()
    {
        return String.valueOf(football) ;
    }

    public void setFootball (String football)
    {
        this.football = Integer.parseInt(football);
    }

    public String getFrench_fries ()
    {
        return String.valueOf(french_fries) ;
    }

    public void setFrench_fries (String french_fries)
    {
        this.french_fries = Integer.parseInt(french_fries);
    }

    public String getGift_1 ()
    {
        return String.valueOf(gift_1) ;
    }

    public void setGift_1 (String gift_1)
    {
        this.gift_1 = Integer.parseInt(gift_1);
    }

    public String getGlasses ()
    {
        return String.valueOf(glasses) ;
    }

    public void setGlasses (String glasses)
    {
        this.glasses = Integer.parseInt(glasses);
    }

    public String getGuiter ()
    {
        return String.valueOf(guiter) ;
    }

    public void setGuiter (String guiter)
    {
        this.guiter = Integer.parseInt(guiter);
    }

    public String getHat ()
    {
        return String.valueOf(hat) ;
    }

    public void setHat (String hat)
    {
        this.hat = Integer.parseInt(hat);
    }

    /**
     * Returns the stored reference as is, so this is the only getter in the class that can return
     * null.
     */
    public String getHeart ()
    {
        return heart;
    }

    /**
     * No parsing, so no NumberFormatException here, unlike the setters for the int counts.
     */
    public void setHeart (String heart)
    {
        this.heart = heart;
    }

    public String getIce_cream ()
    {
        return String.valueOf(ice_cream) ;
    }

    public void setIce_cream (String ice_cream)
    {
        // ice_cream, ice_cream_cake and ice_cream_cone are three separate counts; setting one
        // leaves the other two untouched.
        this.ice_cream = Integer.parseInt(ice_cream);
    }

    public String getIce_cream_cake ()
    {
        return String.valueOf(ice_cream_cake) ;
    }

    public void setIce_cream_cake (String ice_cream_cake)
    {
        this.ice_cream_cake = Integer.parseInt(ice_cream_cake);
    }

    public String getIce_cream_cone ()
    {
        return String.valueOf(ice_cream_cone) ;
    }

    public void setIce_cream_cone (String ice_cream_cone)
    {
        this.ice_cream_cone = Integer.parseInt(ice_cream_cone);
    }

    public String getInnerwear ()
    {
        return String.valueOf(innerwear) ;
    }

    public void setInnerwear (String innerwear)
    {
        this.innerwear = Integer.parseInt(innerwear);
    }

    public String getLady_dress ()
    {
        return String.valueOf(lady_dress) ;
    }

    public void setLady_dress (String lady_dress)
    {
        this.lady_dress = Integer.parseInt(lady_dress);
    }

    public String getLady_shoe ()
    {
        return String.valueOf(lady_shoe) ;
    }

    public void setLady_shoe (String lady_shoe)
    {
        this.lady_shoe = Integer.parseInt(lady_shoe);
    }

    public String getLadybug ()
    {
        return String.valueOf(ladybug) ;
    }

    public void setLadybug (String ladybug)
    {
        this.ladybug = Integer.parseInt(ladybug);
    }

    public String getLips ()
    {
        return String.valueOf(lips) ;
    }

    public void setLips (String lips)
    {
        this.lips = Integer.parseInt(lips);
    }

    /**
     * Reads the capitalized Lollipop field; the accessor name differs in case from the field name,
     * as with Drum.
     */
    public String getLollipop ()
    {
        return String.valueOf(Lollipop) ;
    }

    public void setLollipop (String Lollipop)
    {
        this.Lollipop = Integer.parseInt(Lollipop);
    }

    public String getLove ()
    {
        return String.valueOf(love) ;
    }

    public void setLove (String love)
    {
        this.love = Integer.parseInt(love);
    }

    public String getMirch ()
    {
        return String.valueOf(mirch) ;
    }

    public void setMirch (String mirch)
    {
        this.mirch = Integer.parseInt(mirch);
    }

    public String getPenguin ()
    {
        return String.valueOf(penguin) ;
    }

    public void setPenguin (String penguin)
    {
        this.penguin = Integer.parseInt(penguin);
    }

    public String getPizza ()
    {
        return String.valueOf(pizza) ;
    }

    public void setPizza (String pizza)
    {
        this.pizza = Integer.parseInt(pizza);
    }

    public String getPurse ()
    {
        return String.valueOf(purse) ;
    }

    public void setPurse (String purse)
    {
        this.purse = Integer.parseInt(purse);
    }

    public String getRing ()
    {
        return String.valueOf(ring) ;
    }

    public void setRing (String ring)
    {
        this.ring = Integer.parseInt(ring);
    }

    public String getRose ()
    {
        return String.valueOf(rose) ;
    }

    public void setRose (String rose)
    {
        this.rose = Integer.parseInt(rose);
    }

    public String getShoes ()
    {
        return String.valueOf(shoes) ;
    }

    public void setShoes (String shoes)
    {
        this.shoes = Integer.parseInt(shoes);
    }

    public String getSport ()
    {
        return String.valueOf(sport) ;
    }

    public void setSport (String sport)
    {
        this.sport = Integer.parseInt(sport);
    }

    public String getTeddy ()
    {
        return String.valueOf(teddy) ;
    }

    public void setTeddy (String teddy)
    {
        this.teddy = Integer.parseInt(teddy);
    }

    public String getTeddy_bear ()
    {
        return String.valueOf(teddy_bear) ;
    }

    public void setTeddy_bear (String teddy_bear)
    {
        // teddy and teddy_bear are likewise independent fields, each with its own parse step.
        this.teddy_bear = Integer.parseInt(teddy_bear);
    }

    public String getTshirt ()
    {
        return String.valueOf(tshirt) ;
    }

    public void setTshirt (String tshirt)
    {
        this.tshirt = Integer.parseInt(tshirt);
    }

    /**
     * getStrawberry is separated from its setter, which sits at the end of the class after the
     * apple and candy accessors.
     */
    public String getStrawberry ()
    {
        return String.valueOf(strawberry) ;
    }

    public String getApple ()
    {
        return String.valueOf(apple) ;
    }

    /**
     * Same parsing rule as the other setters: "3" stores 3, and text such as "three" throws
     * NumberFormatException.
     */
    public void setApple(String apple)
    {
        this.apple = Integer.parseInt(apple);
    }

    /**
     * Returns "0" both when setCandy was never called and when it was last called with "0"; the
     * two cases cannot be told apart from here.
     */
    public String getCandy ()
    {
        return String.valueOf(candy) ;
    }

    public void setCandy (String candy)
    {
        this.candy = Integer.parseInt(candy);
    }

    /**
     * Also parses with Integer.parseInt, so a value above 2147483647 such as "3000000000" throws
     * rather than wrapping.
     */
    public void setStrawberry (String strawberry)
    {
        this.strawberry = Integer.parseInt(strawberry);
    }


}
