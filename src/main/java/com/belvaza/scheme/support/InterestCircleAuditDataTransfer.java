package com.belvaza.scheme.support;

/**
 * Hands the route's circle {"id":...} to the circle's applications (InterestApplyListActivity),
 * under the same extra as the circle's home.
 */
public class InterestCircleAuditDataTransfer extends InterestCircleDetailDataTransfer {
}
