// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.IntentStatus;
import com.elvator.enumrate.IntentionApplicantStatus;
import com.elvator.enumrate.RecruitDormitory;
import com.elvator.enumrate.RecruitSalary;
import com.elvator.enumrate.RecruitScale;
import com.elvator.enumrate.RecruitStatus;
import com.elvator.enumrate.RecruitTitle;
import com.elvator.enumrate.RecruitmentApplicantStatus;
import com.elvator.enumrate.ShopNature;
import com.elvator.enumrate.ShopScale;
import com.elvator.enumrate.ShopStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The job data of the server: companies (shops), their recruitments, job intentions,
 * applications (a seeker's intention sent to a recruitment) and invitations (a recruitment sent to
 * a seeker's intention), and reports. The fields carry the JSON names of the app's
 * com.elvator.group.entity classes; transient fields stay on the server (Criteria still reads them,
 * e.g. a recruitment's shopId). Deleting only clears vs, so records that point at a deleted
 * object keep it.
 * <p>
 * New and edited companies, recruitments and intentions wait for an administrator's review
 * ({@link #review}); with the system property {@code replacement.jobs.autoReview=true} they pass
 * at once.
 */
public final class JobStore {

    private static final Map<Store, JobStore> BY_STORE = new WeakHashMap<>();

    /** A company. */
    public static final class ShopRecord {
        public int id;
        public int userid;
        public String name;
        public String province;
        public String city;
        public String address;
        public String phone;
        public String introduction;
        public ShopScale scale;
        public ShopNature nature;
        public ShopStatus flag;
        public boolean vs = true;
        public Date cdate;
        /** The business licence (or shop front) photo as uploaded. */
        public transient byte[] licence;
        public transient String licenceName;
        /** Why it was closed: 1 hired through the community, 2 just closed. */
        public transient int closecause;
    }

    /** A recruitment of a company. */
    public static final class RecruitRecord {
        public int id;
        public int userid;
        public RecruitStatus status;
        public Date cdate;
        public int traffic;
        public boolean vs = true;
        public ShopRecord targetShop;
        public RecruitTitle title;
        /** Applications received. */
        public long count;
        public String province;
        public String city;
        public String remark;
        public String requirement;
        public String tel;
        public RecruitSalary salary;
        public RecruitScale scale;
        public RecruitDormitory dormitroy;
        public transient int shopId;
        public transient int closecause;
        /** Closed together with its company, so reopening the company reopens it. */
        public transient boolean closedWithShop;
    }

    /** A job intention of a seeker. */
    public static final class IntentRecord {
        public int id;
        public int userid;
        public IntentStatus status;
        public Date cdate;
        public int traffic;
        public boolean vs = true;
        public RecruitTitle title;
        /** Invitations received. */
        public long count;
        public String province;
        public String city;
        public String introduction;
        public String jobExp;
        public String requirement;
        public String tel;
        public RecruitSalary salary;
        public RecruitDormitory dormitroy;
        public boolean certificate;
        public boolean trainExp;
        public transient int closecause;
    }

    /** An application (the app's RecruitmentApplicant): a seeker's intention sent to a recruitment. */
    public static final class ApplyRecord {
        public int id;
        public Date cdate;
        public int intentUserId;
        public int recruitUserId;
        public RecruitRecord targetRecruitment;
        public IntentRecord targetIntention;
        public RecruitmentApplicantStatus recruitmentApplicantStatus = RecruitmentApplicantStatus.PENDING;
    }

    /** An invitation (the app's IntentionApplicant): a recruitment sent to a seeker's intention. */
    public static final class InviteRecord {
        public int id;
        public Date cdate;
        public int intentUserId;
        public int recruitUserId;
        public RecruitRecord targetRecruitment;
        public IntentRecord targetIntention;
        public IntentionApplicantStatus intentionApplicantStatus = IntentionApplicantStatus.PENDING;
    }

    /** A report of false information in a recruitment. */
    public static final class ReportRecord {
        public int id;
        public int userid;
        public int rid;
        public String report;
        public Date cdate;
    }

    final Map<Integer, ShopRecord> shops = new LinkedHashMap<>();
    final Map<Integer, RecruitRecord> recruits = new LinkedHashMap<>();
    final Map<Integer, IntentRecord> intents = new LinkedHashMap<>();
    final Map<Integer, ApplyRecord> applies = new LinkedHashMap<>();
    final Map<Integer, InviteRecord> invites = new LinkedHashMap<>();
    final List<ReportRecord> reports = new ArrayList<>();
    private int nextId = 1;
    /** Submissions pass review at once. */
    public volatile boolean autoReview = Boolean.getBoolean("replacement.jobs.autoReview");

    /** The job data of the server that keeps its users in this store. */
    public static JobStore of(Store store) {
        synchronized (BY_STORE) {
            JobStore jobs = BY_STORE.get(store);
            if (jobs == null) {
                jobs = new JobStore();
                BY_STORE.put(store, jobs);
            }
            return jobs;
        }
    }

    synchronized int nextId() {
        return nextId++;
    }

    public synchronized List<ShopRecord> shops() {
        return new ArrayList<>(shops.values());
    }

    public synchronized List<RecruitRecord> recruitments() {
        return new ArrayList<>(recruits.values());
    }

    public synchronized List<IntentRecord> intentions() {
        return new ArrayList<>(intents.values());
    }

    public synchronized List<ApplyRecord> applications() {
        return new ArrayList<>(applies.values());
    }

    public synchronized List<InviteRecord> invitations() {
        return new ArrayList<>(invites.values());
    }

    public synchronized List<ReportRecord> reports() {
        return new ArrayList<>(reports);
    }

    /** Keeps a company as created and passed (unless its flag is set), e.g. as a test's starting data. */
    public synchronized ShopRecord add(ShopRecord s) {
        s.id = nextId();
        s.cdate = new Date();
        if (s.flag == null) {
            s.flag = ShopStatus.VALID;
        }
        shops.put(s.id, s);
        return s;
    }

    /** Keeps a recruitment of the company as created and passed (unless its status is set). */
    public synchronized RecruitRecord add(RecruitRecord r, ShopRecord shop) {
        r.id = nextId();
        r.cdate = new Date();
        r.userid = shop.userid;
        r.shopId = shop.id;
        r.targetShop = shop;
        if (r.status == null) {
            r.status = RecruitStatus.VALID;
        }
        recruits.put(r.id, r);
        return r;
    }

    /** Keeps an intention as created and passed (unless its status is set). */
    public synchronized IntentRecord add(IntentRecord i) {
        i.id = nextId();
        i.cdate = new Date();
        if (i.status == null) {
            i.status = IntentStatus.VALID;
        }
        intents.put(i.id, i);
        return i;
    }

    /**
     * An administrator's review of a submitted company, recruitment or intention (kind "shop",
     * "recruit" or "intent"): passed it becomes valid, else rejected. Only a submission under
     * review changes; answers whether one did.
     */
    public synchronized boolean review(String kind, int id, boolean pass) {
        if ("shop".equals(kind)) {
            ShopRecord s = shops.get(id);
            if (s == null || s.flag != ShopStatus.REVIEWING) {
                return false;
            }
            s.flag = pass ? ShopStatus.VALID : ShopStatus.REJECT;
        } else if ("recruit".equals(kind)) {
            RecruitRecord r = recruits.get(id);
            if (r == null || r.status != RecruitStatus.REVIEWING) {
                return false;
            }
            r.status = pass ? RecruitStatus.VALID : RecruitStatus.REJECT;
        } else if ("intent".equals(kind)) {
            IntentRecord i = intents.get(id);
            if (i == null || i.status != IntentStatus.REVIEWING) {
                return false;
            }
            i.status = pass ? IntentStatus.VALID : IntentStatus.REJECT;
        } else {
            return false;
        }
        return true;
    }

    /** A new submission: under review, or valid at once with autoReview. */
    void submitted(String kind, int id) {
        if (autoReview) {
            review(kind, id, true);
        }
    }
}
