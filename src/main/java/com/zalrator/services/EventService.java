package com.zalrator.services;

import android.util.Log;

import com.zalrator.data.event.Event;
import com.zalrator.data.event.EventItem;
import com.zalrator.utils.date.DateInfoProvider;
import com.zalrator.utils.date.DateParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Filters event lists by date windows around the current time. Each filter builds and returns a
 * new list and leaves the input list unchanged. Dates are read as strings and turned into Joda
 * DateTime values by DateParser.
 */
public class EventService extends BaseService<Event> {


    public EventService(){

    }
    /**
     * Keeps events that are already over. The cutoff is 23:00 of the previous day, keeping the
     * current minutes and seconds. For example, at 10:15:30 on the 5th the cutoff is 23:15:30 on
     * the 4th. An event with an end date must have both its start and end before the cutoff.
     */
    public List<Event> passEvent(List<Event> events){
        // ottiene l'istanza del calendario
        Calendar calendarPastEvent = Calendar.getInstance();
        // imposta l'ora alle 23 del giorno precedente (ora -1)
        calendarPastEvent.set(Calendar.HOUR_OF_DAY,-1);
        List<Event> listEventPassed = new ArrayList<>();
        //Definisce dateStart e dateEnd di Joda time
        DateTime dateStart;
        DateTime dateEnd;

        for(int i=0; i<events.size();i++){

            Event event = events.get(i);
            //Controllo sulla data iniziale obbligatoria di evento
            if(event.getStart_date()!=null) {
                if(!event.getStart_date().equals("")) {
                    //Ottiene la data iniziale con la libreria Joda time
                    dateStart = DateParser.parseDateForEvent(event.getStart_date());
                    //Controllo se la data di fine non è nulla
                    if (event.getEnd_date() != null && !event.getEnd_date().equals("")) {
                        //Ottiene la data di fine con la libreria Joda time
                        dateEnd = DateParser.parseDateForEvent(event.getEnd_date());
                        //Controllo se l'evento è già passato
                        if (dateStart.isBefore(calendarPastEvent.getTimeInMillis())
                                && dateEnd.isBefore(calendarPastEvent.getTimeInMillis())) {
                            listEventPassed.add(event);
                        }
                    } else {
                        // With no end date, the start date alone decides.
                        if (dateStart.isBefore(calendarPastEvent.getTimeInMillis())){
                            listEventPassed.add(event);
                        }
                    }

                }
            }

        }
        //ordino eventi
        Collections.sort(listEventPassed, new Comparator<Event>() {
            public int compare(Event event1, Event event2) {
                if(event1.getEnd_date() == "" && event2.getEnd_date() == ""){
                    return event2.getEnd_date().compareTo(event1.getEnd_date());

                }
                // Sorts by start-date string in reverse, so the most recent past event comes
                // first. String order matches time order only while every date uses the same
                // fixed-width format, largest unit first.
                return event2.getStart_date().compareTo(event1.getStart_date());
            }

        });
        return listEventPassed;
    }

    /**
     * Keeps events that are in progress or still to come, sorted with the soonest start first.
     */
    public List<Event> futureEvent(List<Event> events){
        // ottiene l'istanza del calendario
        Calendar calendarPastEvent = Calendar.getInstance();
        // imposta l'ora all'inizio della giornata
        calendarPastEvent.set(Calendar.HOUR_OF_DAY,0);
        // Minutes, seconds and milliseconds are cleared so this is exactly midnight today. The
        // isEqual checks below need that to match a start date given at midnight.
        calendarPastEvent.set(Calendar.MINUTE,0);
        calendarPastEvent.set(Calendar.SECOND,0);
        calendarPastEvent.set(Calendar.MILLISECOND,0);

        Calendar calendarFutureEvent = Calendar.getInstance();
        // Hour 24 rolls over to the next day, keeping the current minutes and seconds. For
        // example, 10:15:30 on the 5th becomes 00:15:30 on the 6th.
        calendarFutureEvent.set(Calendar.HOUR_OF_DAY,24);

        //Definisce dateStart e dateEnd di Joda time
        DateTime dateStart;
        DateTime dateEnd;

        List<Event> listFutureEvent = new ArrayList<>();

        for(int i=0; i<events.size();i++){

            Event event = events.get(i);
            //Controllo sulla data iniziale obbligatoria di evento
            if(event.getStart_date()!= null){
                if(!event.getStart_date().equals("")) {

                    //Ottiene la data iniziale con la libreria Joda time
                    dateStart = DateParser.parseDateForEvent(event.getStart_date());
                    //Controllo se la data di fine evento non è nulla
                    if (event.getEnd_date() != null && !event.getEnd_date().equals("")) {
                        //Ottiene la data di fine con la libreria Joda time
                        dateEnd = DateParser.parseDateForEvent(event.getEnd_date());
                        //Controllo se l'evento è in corso o futuro
                        if (dateStart.isEqual(calendarPastEvent.getTimeInMillis()) || dateStart.isAfter(calendarPastEvent.getTimeInMillis())
                                || dateEnd.isAfter(DateTime.now())
                                || dateEnd.isEqual(calendarFutureEvent.getTimeInMillis())) {
                            // Kept if it starts at or after today's midnight, or if its end is
                            // still in the future, or if its end is exactly the next-day instant.
                            listFutureEvent.add(event);
                        }
                    } else {
                        Log.d("data_evento_demo",event.getStart_date()+"");
                        Log.d("data_evento_demo",dateStart.getMillis()+"");
                        Log.d("data_evento_demo", calendarPastEvent.getTimeInMillis()+"");
                        // With no end date, any start from today's midnight on is kept.
                        if(dateStart.isAfter(DateTime.now()) || dateStart.isEqual(calendarPastEvent.getTimeInMillis())
                                || dateStart.isAfter(calendarPastEvent.getTimeInMillis())){
                            listFutureEvent.add(event);
                        }
                    }
                }
            }

        }
        //ordino eventi
        Collections.sort(listFutureEvent, new Comparator<Event>() {
            public int compare(Event event1, Event event2) {

                // Sorts by start-date string in ascending order. This depends on the same
                // fixed-width string format as the other sorts.
                return event1.getStart_date().compareTo(event2.getStart_date());

            }

        });
        return listFutureEvent;
    }

    /**
     * Same week test, applied to EventItem. Only null dates are screened here; an empty string is
     * passed on to the parser. Both comparisons are strict, so an event exactly on a week bound is
     * excluded.
     */
    private List<EventItem> filterByWeek(List<EventItem> events){



        List<EventItem> listWeekEvent = new ArrayList<>();



        //Definisce dateStart e dateEnd di Joda time
        DateTime dateStart;
        DateTime dateEnd;

        for(EventItem item : events){
            if(item.getStartDate()!=null && item.getEndDate() != null ){
                dateStart = DateParser.parseDateForEvent(item.getStartDate());
                dateEnd = DateParser.parseDateForEvent(item.getEndDate());

                if(dateStart.isAfter(DateInfoProvider.getFirsDayEndFirsHourOfCurrentWeekInMillis())
                        && dateEnd.isBefore(DateInfoProvider.getLastDayEndLastHourOfCurrentWeekInMillis())){
                    listWeekEvent.add(item);
                }

            } else if(item.getStartDate()!=null){
                dateStart = DateParser.parseDateForEvent(item.getStartDate());
                if (dateStart.isAfter(DateInfoProvider.getFirsDayEndFirsHourOfCurrentWeekInMillis())
                        && dateStart.isBefore(DateInfoProvider.getLastDayEndLastHourOfCurrentWeekInMillis())) {
                    listWeekEvent.add(item);
                }
            }

        }

        return listWeekEvent;
    }

    /**
     * Only events with both dates can be kept. An event is kept if it lies strictly inside the
     * week bounds from DateInfoProvider, or if it starts after this week's Monday and ends before
     * its Friday.
     */
    public List<Event> fWeekEvent(List<Event> events){
        // ottiene l'istanza del calendario
        Calendar calendarInitialDateOfWeek = Calendar.getInstance();
        // Only the day of the week is changed below. The time fields keep the current clock, so
        // the second window runs from Monday at the current time to Friday at the current time.
        Calendar calendarEndDateOfWeek = Calendar.getInstance();
        // imposta il giorno al venerdì della settimana corrente
        calendarEndDateOfWeek.set(Calendar.DAY_OF_WEEK,Calendar.FRIDAY);
        // imposta il giorno al lunedì della settimana corrente
        calendarInitialDateOfWeek.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);

        //Definisce dateStart e dateEnd di Joda time
        DateTime dateStart;
        DateTime dateEnd;

        List<Event> listWeekEvent = new ArrayList<>();

        for(int i=0; i<events.size();i++){

            Event event = events.get(i);
            //Controllo sulla data iniziale obbligatoria di evento
            if(event.getStart_date()!= null){
                if(!event.getStart_date().equals("")) {

                    //Ottengo la data di inizio evento con la libreria Joda Time
                    dateStart = DateParser.parseDateForEvent(event.getStart_date());
                    if (event.getEnd_date() != null && !event.getEnd_date().equals("")) {
                        //Ottengo la data di fine evento con la libreria Joda Time
                        dateEnd = DateParser.parseDateForEvent(event.getEnd_date());
                        Log.d("tagInitDate",DateInfoProvider.getFirsDayEndFirsHourOfCurrentWeekInMillis()+"");
                        Log.d("tagEndDate",DateInfoProvider.getLastDayEndLastHourOfCurrentWeekInMillis()+"");
                        if(dateStart.isAfter(DateInfoProvider.getFirsDayEndFirsHourOfCurrentWeekInMillis())
                                && dateEnd.isBefore(DateInfoProvider.getLastDayEndLastHourOfCurrentWeekInMillis())){
                                listWeekEvent.add(event);

                        }else if (dateStart.isAfter(calendarInitialDateOfWeek.getTimeInMillis())
                                && dateEnd.isBefore(calendarEndDateOfWeek.getTimeInMillis())) {
                            // aggiungo la data alla list
                            listWeekEvent.add(event);
                        }
                    }
                }

            }

        }
        //ordine eventi
        Collections.sort(listWeekEvent, new Comparator<Event>() {
            public int compare(Event event1, Event event2) {

                return event1.getStart_date().compareTo(event2.getStart_date());

            }

        });
        return listWeekEvent;
    }



    /**
     * The window runs from Monday 00:00:00.000 to Sunday 00:00:00.000, both inclusive. Which
     * Sunday is chosen follows the Calendar's locale first day of week. With a Monday-first week
     * it is the Sunday after that Monday.
     */
    public List<Event> filteredbyweek(List<Event> items){
        //imposto la fine della settimana
        Calendar calendarNow = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
        end.set(Calendar.HOUR_OF_DAY,0);
        end.set(Calendar.MINUTE,0);
        end.set(Calendar.SECOND,0);
        end.set(Calendar.MILLISECOND,0);

        //imposto inizio settimana
        calendarNow.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
        calendarNow.set(Calendar.HOUR_OF_DAY,0);
        calendarNow.set(Calendar.MINUTE,0);
        calendarNow.set(Calendar.SECOND,0);
        calendarNow.set(Calendar.MILLISECOND,0);

        // Resolves the pending set() calls into a time value before the calendars are read.
        calendarNow.getTime();
        end.getTime();
        DateTime startD;
        DateTime endD;
        List<Event> filteredbyweek = new ArrayList <>();

        for (int i = 0; i<items.size(); i++){
            Event eve = items.get(i);



            if(eve.getStart_date() != null && !eve.getStart_date().equals("") && eve.getEnd_date() != null &&
                    !eve.getEnd_date().equals("") ){
                startD = DateParser.parseDateForEvent(eve.getStart_date());

                endD = DateParser.parseDateForEvent(eve.getEnd_date());
                //caso 1: evento iniziato prima dell'inizio settimana e finito dopo la fine settimana
                if(startD.getMillis() <= calendarNow.getTimeInMillis() && endD.getMillis() >= end.getTimeInMillis() ){
                    filteredbyweek.add(eve);
                }
                else if(startD.getMillis() >= calendarNow.getTimeInMillis() && endD.getMillis() <= end.getTimeInMillis()){
                    filteredbyweek.add(eve);
                }
                else if(startD.getMillis() <= calendarNow.getTimeInMillis() && endD.getMillis() <= end.getTimeInMillis() && endD.getMillis() >= calendarNow.getTimeInMillis()  ){
                    filteredbyweek.add(eve);
                }
                else if(startD.getMillis() >= calendarNow.getTimeInMillis() && startD.getMillis() <= end.getTimeInMillis() && endD.getMillis() >= end.getTimeInMillis() ){
                    filteredbyweek.add(eve);
                }


            }
            //Se la data finale è assente
            else{
                // Reached whenever either date is null or empty, not only when the end date is
                // missing. Here the start must fall inside the window, both ends inclusive.
                startD = DateParser.parseDateForEvent(eve.getStart_date());
                Log.d("data_evento_demo",eve.getStart_date()+"");
                Log.d("data_evento_demo",startD.getMillis()+"");
                Log.d("data_evento_demo",calendarNow.getTimeInMillis()+"");
                Log.d("data_evento_demo",end.getTimeInMillis()+"");
                if(startD.getMillis() >= calendarNow.getTimeInMillis() && startD.getMillis() <= end.getTimeInMillis() ){
                    filteredbyweek.add(eve);
                }

            }
        }
        //ordino eventi
        Collections.sort(filteredbyweek, new Comparator<Event>() {
            public int compare(Event event1, Event event2) {

                return event1.getStart_date().compareTo(event2.getStart_date());

            }

        });
        return  filteredbyweek;


    }






    /**
     * Keeps today's events, using the day bounds from DateInfoProvider. An event with an end date
     * must lie strictly inside today. Without an end date, any start after the beginning of today
     * is kept, including starts on later days.
     */
    public List<Event> fDayEvent(List<Event> events){
        List<Event> listDayEvent = new ArrayList<>();

        //Definisce dateStart e dateEnd di Joda time
        DateTime dateStart;
        DateTime dateEnd;

        for(int i=0; i<events.size();i++){

            Event event = events.get(i);
            //Controllo sulla data iniziale obbligatoria di evento
            if(event.getStart_date()!= null){
                if(!event.getStart_date().equals("")) {

                    //Ottiene la data iniziale con la libreria Joda time
                    dateStart = DateParser.parseDateForEvent(event.getStart_date());
                    //Controllo se la data di fine evento non è nulla
                    if (event.getEnd_date() != null && !event.getEnd_date().equals("")) {
                        //Ottiene la data di fine con la libreria Joda time
                        dateEnd = DateParser.parseDateForEvent(event.getEnd_date());
                        //Controllo se l'evento si svolge nella giornata corrente
                        if(dateStart.isAfter(DateInfoProvider.getFirstHourOfCurrentDayInMillis())
                                && dateEnd.isBefore(DateInfoProvider.getLastHourOfCurrentDayInMillis())){
                            listDayEvent.add(event);
                        }
                    }
                    //Se la data finale è nulla
                    else {

                        if (dateStart.isAfter(DateInfoProvider.getFirstHourOfCurrentDayInMillis())){
                            listDayEvent.add(event);
                        }


                    }
                }
            }

        }
        //ordino eventi
        Collections.sort(listDayEvent, new Comparator<Event>() {
            public int compare(Event event1, Event event2) {

                return event1.getStart_date().compareTo(event2.getStart_date());

            }

        });
        return listDayEvent;
    }

    /**
     * Keeps events that start after now, or that started before now and have not yet ended. Each
     * test reads the clock again. An event whose start equals the moment of the test is neither
     * before nor after, so it is not kept.
     */
    public List<Event> fAllEvent(List<Event> events){
        List<Event> listAllEvent = new ArrayList<>();

        DateTime dateStart;
        DateTime dateEnd;

        for(int i=0; i<events.size();i++){

            Event event = events.get(i);
            //Se la data di inizio non è nulla
            if(event.getStart_date()!= null){
                if(!event.getStart_date().equals("")) {

                    //Ottiene la dat di inizio con la libreria Joda time
                    dateStart = DateParser.parseDateForEvent(event.getStart_date());
                    //Se la data di fine non è nulla
                    if (event.getEnd_date() != null && !event.getEnd_date().equals("")) {
                        //Ottiene la data di fine con la libreria Joda time
                        dateEnd = DateParser.parseDateForEvent(event.getEnd_date());
                        //Controlla se la data di inizio è dopo oggi
                        if(dateStart.isAfter(DateTime.now())){
                            listAllEvent.add(event);
                        }
                        //Controlla se la data di inizio è prima di oggi ma la fine è dopo
                        else if(dateStart.isBefore(DateTime.now()) && dateEnd.isAfter(DateTime.now())){
                            listAllEvent.add(event);
                        }
                    }
                    //Se la data finale è nulla
                    else {
                        //Ottiene la data di inizio con la libreria Joda time
                        dateStart = DateParser.parseDateForEvent(event.getStart_date());
                        //Se la data di inizio è dopo oggi
                        if (dateStart.isAfter(DateTime.now())){
                            listAllEvent.add(event);
                        }


                    }
                }
            }

        }
        //ordino eventi
        Collections.sort(listAllEvent, new Comparator<Event>() {
            public int compare(Event event1, Event event2) {

                return event1.getStart_date().compareTo(event2.getStart_date());

            }

        });
        return listAllEvent;
    }

    /**
     * Same rules as fAllEvent, but the result is not sorted. An empty start date is not screened
     * before parsing.
     */
    public List<Event> filterAll(List<Event> items){
        Log.d("TagDataora", DateTime.now()+"");

        DateTime dateStart;
        DateTime dateEnd;

        List<Event> filteredAll = new ArrayList <>();

        for (Event eve : items){

            if(eve.getStart_date() != null && eve.getEnd_date() != null && !eve.getEnd_date().equals("")  ){
                // Any exception while parsing or comparing drops only this event, and the loop
                // goes on.
                try {
                    dateStart = DateParser.parseDateForEvent(eve.getStart_date());
                    dateEnd = DateParser.parseDateForEvent(eve.getEnd_date());
                    //Controlla se la data di inizio è dopo oggi
                    if(dateStart.isAfter(DateTime.now())){
                        filteredAll.add(eve);
                    }
                    //Controlla se la data di inizio è prima di oggi ma la fine è dopo
                    else if(dateStart.isBefore(DateTime.now()) && dateEnd.isAfter(DateTime.now())){
                        filteredAll.add(eve);
                    }
                }catch (Exception ex){
                    ex.getMessage();
                }
            }
            //Se la data finale è nulla controlla solo la data iniziale
            else if(eve.getStart_date() != null){
                dateStart = DateParser.parseDateForEvent(eve.getStart_date());
                Log.d("tagdatatt",DateInfoProvider.getFirstHourOfCurrentDayInMillis()+"");
                //Se la data di inizio è dopo oggi
                if(dateStart.isAfter(DateTime.now())){
                    filteredAll.add(eve);
                }

            }
        }

        return  filteredAll;

    }



    /**
     * Returns the event passed in, whatever uuid is.
     */
    public Event findSelected(Event evento, String uuid) {
        return evento;
    }
}
