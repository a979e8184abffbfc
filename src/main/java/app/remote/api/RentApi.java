package app.remote.api;

import java.util.List;

import kotlin.coroutines.Continuation;

import sg.bravetor.domain.models.master.VehicleFilter;
import sg.bravetor.domain.models.rent.CarParkListPayload;
import sg.bravetor.domain.models.rent.CarParkNextAvailPayload;
import sg.bravetor.domain.models.rent.SearchOneMapPayload;
import sg.bravetor.domain.models.rent.VehicleDetailPayload;

/**
 * Suspend-style: Continuation last; the return value is the result or the coroutine-suspended
 * marker.
 */
public interface RentApi {

   Object searchOneMap(String searchName, SearchOneMapPayload payload, Continuation $completion);

   Object getRentLocations(Continuation $completion);

   Object getVehicleFilters(Continuation $completion);

   /**
    * Both lists are raw, so swapping locationIds and userTypes compiles without error.
    */
   Object filterVehicles(List locationIds, VehicleFilter filter, List userTypes, Continuation $completion);

   Object getCarParkList(CarParkListPayload payload, Continuation $completion);

   Object getVehicleDetail(VehicleDetailPayload payload, Continuation $completion);

   Object getCarParkNextAvailability(CarParkNextAvailPayload payload, Continuation $completion);

   Object getRentalTerms(Continuation $completion);

   Object getRentalSummary(Continuation $completion);

   Object getActiveRental(Continuation $completion);

   Object getRentalHistory(Continuation $completion);

   Object getRentalOptions(Continuation $completion);
}
