/*
 * Room type converters that store lists of Category, Badge, MissionPrize, PriceRange, Cover and
 * String as JSON text via Gson and rebuild them when reading. Each reader uses a TypeToken so Gson
 * knows the element type, since with erased generics the elements would come back as
 * LinkedTreeMap. Writers turn a null list into an empty string, except the PriceRange writer,
 * which passes null to Gson.
 */
package com.evdator.android.repository.data;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class Converters {
    public Converters(){
    }

    //Category - ArrayList
    @TypeConverter
    public final ArrayList<Category> fromCategoryString(String value){
        // The anonymous TypeToken subclass captures ArrayList<Category> at runtime, and the cast
        // on the next line is unchecked.
        Type listType = (new TypeToken<ArrayList<Category>>() {
        }).getType();

        ArrayList<Category> categoryArrayList = (ArrayList<Category>)(new Gson()).fromJson(value, listType);

        return categoryArrayList;

    }

    @TypeConverter
    public final String fromCategoryArrayList(ArrayList<Category> list){


        // A null list is stored as an empty string rather than as JSON.
        return list == null? "" :(new Gson()).toJson(list);

    }

    //Badge - ArrayList
    @TypeConverter
    public final ArrayList<Badge> fromBadgeString(String value){
        Type listType = (new TypeToken<ArrayList<Badge>>() {
        }).getType();

        return (ArrayList<Badge>)(new Gson()).fromJson(value, listType);

    }

    @TypeConverter
    public final String fromBadgeArrayList(ArrayList<Badge> list){


        return list == null? "" :(new Gson()).toJson(list);

    }

    //MissionPrize - Arraylist
    @TypeConverter
    public final ArrayList<MissionPrize> fromPrizeString(String value){

        Type listType = (new TypeToken<ArrayList<MissionPrize>>() {
        }).getType();

        return (ArrayList<MissionPrize>)(new Gson()).fromJson(value, listType);

    }

    @TypeConverter
    public final String fromPrizesArrayList(ArrayList<MissionPrize> list){


        return list == null? "" :(new Gson()).toJson(list);

    }



    //PriceRange - ArrayList
    @TypeConverter
    public final ArrayList<PriceRange> fromPriceRangeString(String value){

        Type listType = (new TypeToken<ArrayList<PriceRange>>() {
        }).getType();

        return (ArrayList<PriceRange>)(new Gson()).fromJson(value, listType);

    }

    @TypeConverter
    public final String fromPriceRangeArrayList(ArrayList<PriceRange> list){


        // Unlike the other writers, this one passes a null list to Gson, which writes the text
        // null.
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    //Cover - ArrayList
    @TypeConverter
    public final ArrayList<Cover> fromCoverString(String value){
        Type listType = (new TypeToken<ArrayList<Cover>>() {
        }).getType();

        ArrayList<Cover> coverArrayList = (ArrayList<Cover>)(new Gson()).fromJson(value, listType);

        return coverArrayList;

    }

    @TypeConverter
    public final String fromCoverArrayList(ArrayList<Cover> list){


        return list == null? "" :(new Gson()).toJson(list);

    }

    //String - ArrayList
    @TypeConverter
    public final ArrayList<String> fromString(String value) {
        Type listType = new TypeToken<ArrayList<String>>() {

        }.getType();

        // A null parse result is replaced with an empty list, so this reader never returns null,
        // unlike the other readers.
        ArrayList<String> categoryArrayList = new Gson().fromJson(value, listType);

        return categoryArrayList != null ? categoryArrayList : new ArrayList<String>();
    }

    @TypeConverter
    public final String fromStringArrayList(ArrayList<String> list) {


        Gson gson = new Gson();
        // An empty list is written as [] while null is written as an empty string, so the two stay
        // distinguishable in the column.
        return list == null ? "" : gson.toJson(list);
    }


}
