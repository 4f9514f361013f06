/*
 * Holds one DAO per entity for a single session over a shared database. For each DAO, the
 * constructor clones its DaoConfig from the master's map, gives the clone an identity scope of the
 * requested type, builds the DAO on that clone, and registers it under its entity class so the
 * inherited generic session methods can find it. Because each session uses its own clones, its
 * entity cache stays separate from other sessions. clear() empties all eleven caches, and the
 * getters hand out the typed DAOs.
 */
package com.cylalix.bean;

import com.cylalix.bean.resp.AdvertisSchema;
import com.cylalix.bean.resp.AdvertisSchemaDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs, kept as fields so that clear() can reach their
     * identity scopes later.
     */
    private final DaoConfig allCitiesEntityDaoConfig;
    private final DaoConfig appTemEntityDaoConfig;
    private final DaoConfig chargeLayoutEntityDaoConfig;
    private final DaoConfig classificationEntityDaoConfig;
    private final DaoConfig hotCitiesEntityDaoConfig;
    private final DaoConfig hotEntityDaoConfig;
    private final DaoConfig hotWordEntityDaoConfig;
    private final DaoConfig mMNewsDaoConfig;
    private final DaoConfig provinceCitiesEntityDaoConfig;
    private final DaoConfig advertisSchemaDaoConfig;
    private final DaoConfig sideEntityDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and returned unchanged by the getters.
     */
    private final AllCitiesEntityDao allCitiesEntityDao;
    private final AppTemEntityDao appTemEntityDao;
    private final ChargeLayoutEntityDao chargeLayoutEntityDao;
    private final ClassificationEntityDao classificationEntityDao;
    private final HotCitiesEntityDao hotCitiesEntityDao;
    private final HotEntityDao hotEntityDao;
    private final HotWordEntityDao hotWordEntityDao;
    private final MMNewsDao mMNewsDao;
    private final ProvinceCitiesEntityDao provinceCitiesEntityDao;
    private final AdvertisSchemaDao advertisSchemaDao;
    private final SideEntityDao sideEntityDao;
    /**
     * daoConfigMap must hold an entry for each of the eleven DAO classes; a missing one makes get
     * return null and the clone call throw NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone must come before initIdentityScope; scoping the master's shared config
        // directly would make every session share one entity cache.
        allCitiesEntityDaoConfig = daoConfigMap.get(AllCitiesEntityDao.class).clone();
        // With IdentityScopeType.Session this gives the config a cache keyed by primary key; with
        // None, entities are not cached.
        allCitiesEntityDaoConfig.initIdentityScope(type);

        appTemEntityDaoConfig = daoConfigMap.get(AppTemEntityDao.class).clone();
        appTemEntityDaoConfig.initIdentityScope(type);

        chargeLayoutEntityDaoConfig = daoConfigMap.get(ChargeLayoutEntityDao.class).clone();
        chargeLayoutEntityDaoConfig.initIdentityScope(type);

        classificationEntityDaoConfig = daoConfigMap.get(ClassificationEntityDao.class).clone();
        classificationEntityDaoConfig.initIdentityScope(type);

        hotCitiesEntityDaoConfig = daoConfigMap.get(HotCitiesEntityDao.class).clone();
        hotCitiesEntityDaoConfig.initIdentityScope(type);

        hotEntityDaoConfig = daoConfigMap.get(HotEntityDao.class).clone();
        hotEntityDaoConfig.initIdentityScope(type);

        hotWordEntityDaoConfig = daoConfigMap.get(HotWordEntityDao.class).clone();
        hotWordEntityDaoConfig.initIdentityScope(type);

        mMNewsDaoConfig = daoConfigMap.get(MMNewsDao.class).clone();
        mMNewsDaoConfig.initIdentityScope(type);


        provinceCitiesEntityDaoConfig = daoConfigMap.get(ProvinceCitiesEntityDao.class).clone();
        provinceCitiesEntityDaoConfig.initIdentityScope(type);

        advertisSchemaDaoConfig = daoConfigMap.get(AdvertisSchemaDao.class).clone();
        advertisSchemaDaoConfig.initIdentityScope(type);

        sideEntityDaoConfig = daoConfigMap.get(SideEntityDao.class).clone();
        sideEntityDaoConfig.initIdentityScope(type);
       

        // DAOs are built only after every config is scoped, and each DAO receives this session as
        // well as its own cloned config.
        allCitiesEntityDao = new AllCitiesEntityDao(allCitiesEntityDaoConfig, this);
        appTemEntityDao = new AppTemEntityDao(appTemEntityDaoConfig, this);
        chargeLayoutEntityDao = new ChargeLayoutEntityDao(chargeLayoutEntityDaoConfig, this);
        classificationEntityDao = new ClassificationEntityDao(classificationEntityDaoConfig, this);
        hotCitiesEntityDao = new HotCitiesEntityDao(hotCitiesEntityDaoConfig, this);
        hotEntityDao = new HotEntityDao(hotEntityDaoConfig, this);
        hotWordEntityDao = new HotWordEntityDao(hotWordEntityDaoConfig, this);
        mMNewsDao = new MMNewsDao(mMNewsDaoConfig, this);

        provinceCitiesEntityDao = new ProvinceCitiesEntityDao(provinceCitiesEntityDaoConfig, this);
        advertisSchemaDao = new AdvertisSchemaDao(advertisSchemaDaoConfig, this);
        sideEntityDao = new SideEntityDao(sideEntityDaoConfig, this);
        

        // Maps each entity class to its DAO for the inherited generic session methods; an entity
        // class missing here cannot be handled through those methods.
        registerDao(AllCitiesEntity.class, allCitiesEntityDao);
        registerDao(AppTemEntity.class, appTemEntityDao);
        registerDao(ChargeLayoutEntity.class, chargeLayoutEntityDao);
        registerDao(ClassificationEntity.class, classificationEntityDao);
        registerDao(HotCitiesEntity.class, hotCitiesEntityDao);
        registerDao(HotEntity.class, hotEntityDao);
        registerDao(HotWordEntity.class, hotWordEntityDao);
        registerDao(MMNews.class, mMNewsDao);

        registerDao(ProvinceCitiesEntity.class, provinceCitiesEntityDao);
        registerDao(AdvertisSchema.class, advertisSchemaDao);
        registerDao(SideEntity.class, sideEntityDao);
    }
    
    /**
     * Empties each identity scope, so later loads build fresh objects from the database instead of
     * returning cached ones; rows in the database are untouched. A DAO added to the session must
     * also be cleared here, or its cache survives clear().
     */
    public void clear() {
        allCitiesEntityDaoConfig.clearIdentityScope();
        appTemEntityDaoConfig.clearIdentityScope();
        chargeLayoutEntityDaoConfig.clearIdentityScope();
        classificationEntityDaoConfig.clearIdentityScope();
        hotCitiesEntityDaoConfig.clearIdentityScope();
        hotEntityDaoConfig.clearIdentityScope();
        hotWordEntityDaoConfig.clearIdentityScope();
        mMNewsDaoConfig.clearIdentityScope();

        provinceCitiesEntityDaoConfig.clearIdentityScope();

        advertisSchemaDaoConfig.clearIdentityScope();
        sideEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance on every call for the session's lifetime.
     */
    public AllCitiesEntityDao getAllCitiesEntityDao() {
        return allCitiesEntityDao;
    }

    public AppTemEntityDao getAppTemEntityDao() {
        return appTemEntityDao;
    }

    public ChargeLayoutEntityDao getChargeLayoutEntityDao() {
        return chargeLayoutEntityDao;
    }

    public ClassificationEntityDao getClassificationEntityDao() {
        return classificationEntityDao;
    }

    public HotCitiesEntityDao getHotCitiesEntityDao() {
        return hotCitiesEntityDao;
    }

    public HotEntityDao getHotEntityDao() {
        return hotEntityDao;
    }

    public HotWordEntityDao getHotWordEntityDao() {
        return hotWordEntityDao;
    }

    public MMNewsDao getMMNewsDao() {
        return mMNewsDao;
    }

    public ProvinceCitiesEntityDao getProvinceCitiesEntityDao() {
        return provinceCitiesEntityDao;
    }

    public AdvertisSchemaDao getAdvertisSchemaDao() {
        return advertisSchemaDao;
    }

    public SideEntityDao getSideEntityDao() {
        return sideEntityDao;
    }
    
}
