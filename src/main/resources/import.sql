INSERT INTO TA_ENTITE (IDENTIFIANT, CODE, LIBELLE) VALUES ('arriere_salaire', 'arriere_salaire', 'Arriéré de salaire');
INSERT INTO TA_ENTITE (IDENTIFIANT, CODE, LIBELLE) VALUES ('imputation', 'imputation', 'Imputation');
